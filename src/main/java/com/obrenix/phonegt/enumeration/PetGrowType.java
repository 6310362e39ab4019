package com.obrenix.phonegt.enumeration;

//动物成长阶段
public enum PetGrowType{
    /**
     * Stages run in this order, so compare them by ordinal.
     */
    PetGrow_Egg, //蛋
    PetGrow_Egg2, //即将破壳
    PetGrow_Child, //幼年
    PetGrow_Adult; //成年
    PetGrowType() {
    }
}
