package com.obrenix.phonegt.enumeration;

/**
 * Menu ids are plain ints that must stay unique. Furniture sits below 98, clothes run 98 to 111,
 * and carpenter buildings start at 298.
 */
public class MenuType {
    public static final int FURNITURE_SOFA = 1; //沙发
    public static final int FURNITURE_CARPET = 2; //地毯
    public static final int FURNITURE_RADIO = 3; //收音机
    public static final int FURNITURE_PAINTING = 5; //画
    public static final int FURNITURE_LAMP = 6; //台灯
    public static final int FURNITURE_WALL = 7; //壁纸
    public static final int FURNITURE_BOOKSELF = 8; //书架
    public static final int FURNITURE_TOY = 9; //玩具
    /**
     * The bed is 14 even though it is listed before 10 to 12, so check for clashes by value, not
     * by order.
     */
    public static final int FURNITURE_BED = 14; //床
    public static final int FURNITURE_PAN = 10; //锅子
    public static final int FURNITURE_REFRIGERATOR = 11; //冰箱
    public static final int FURNITURE_CRUET = 12; //调味瓶
    /**
     * This is not furniture, but it shares the furniture range, so 13 is taken.
     */
    public static final int TYPE_EXTRA_SEED = 13; //额外种子

    public static final int CLOTHS_HANDBAG = 98; //手包
    public static final int CLOTHS_BAG = 99; //包
    public static final int CLOTHS_UMBRELLA = 100; //雨伞
    public static final int CLOTHS_TIE = 101; //领带
    public static final int CLOTHS_GLASSES = 102; //眼镜
    public static final int CLOTHS_HAT = 103; //帽子
    public static final int CLOTHS_LOWER = 105; //裤子
    public static final int CLOTHS_RING = 110;//戒指
    public static final int CLOTHS_PENDANT = 111;//项链

    /*木匠-菜单id为298起*/
    //建筑菜单
    public static final int CARPENTER_POND = 299; //池塘
    /**
     * The lowest carpenter id; 299 and up follow it.
     */
    public static final int CARPENTER_TREE = 298; //树
    public static final int CARPENTER_ROAD = 300; //路
    public static final int CARPENTER_GARAGE = 301; //车库
    public static final int CARPENTER_GARDEN = 302; //花园
    public static final int CARPENTER_FENCE = 303; //围栏
    public static final int CARPENTER_HOUSE = 304; //小屋
    public static final int CARPENTER_BARN = 305; //牧场
    public static final int CARPENTER_FLOOR = 306; //地板
    public static final int CARPENTER_FOUNTAIN =307; //喷泉
}
