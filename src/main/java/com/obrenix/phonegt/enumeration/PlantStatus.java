/*
 * Plant stages as consecutive ints: 0 awaits water, 1 and 2 grow, 3 awaits harvest, 4 is
 * harvested.
 */
package com.obrenix.phonegt.enumeration;

public interface PlantStatus {
    public static final int WAITFOR_WATER = 0x0; //等待浇水

    public static final int GROWING = 0x1; //植物生长时期1
    public static final int GROWING_2 = 0x2; //植物生长时期2
    public static final int WAIT_FOR_RECEIVED = 0x3; //待收获
    public static final int RECEIVED = 0x4; //已经收获
}
