/*
 * Numbers the ten menu pages 0 through 9 and declares the callback an implementer uses to switch
 * pages.
 */
package com.obrenix.phonegt.game;

public interface IMenuSelector {
    int PAGE_0_PET_STATE = 0;
    int PAGE_1_PET_TAKE_CARE = 1;
    int PAGE_2_PLANT = 2;
    int PAGE_3_GETOUT = 3;
    int PAGE_4_FULLGAME = 4;
    int PAGE_5_SOCIAL = 5;
    int PAGE_6_SCHOOL = 6;
    int PAGE_7_BACKPACK = 7;
    int PAGE_8_HOME = 8;
    int PAGE_9_SETTING = 9;

    void selectMenu(int newMenu);
}
