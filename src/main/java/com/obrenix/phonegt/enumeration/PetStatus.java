/*
 * Int codes for a pet's state. The first eight are distinct single bits, so they can be OR-ed
 * without overlap. The sleep code 0x1fffe sets bits 1 to 16, so it overlaps every one of them
 * except Normal.
 */
package com.obrenix.phonegt.enumeration;

public interface PetStatus {
    public static final int PetStatus_Normal = 0x1; //正常状态
    public static final int PetSTATUS_SickNess_2 = 0x4; //严重的病
    public static final int PetSTATUS_SickNess_1 = 0x8; //轻度病
    public static final int PetSTATUS_Toilet = 0x10; //拉屎状态
    public static final int PetSTATUS_Hunger = 0x20; //饥饿状态
    public static final int PetSTATUS_Clean = 0x40; //干净状态
    public static final int PetSTATUS_LOWMOOD = 0x80; //低心情状态
    public static final int PetSTATUS_COLD = 0x100; //寒冷状态
    public static final int PetSTATUS_Sleep = 0x1fffe; //睡眠状态
}
