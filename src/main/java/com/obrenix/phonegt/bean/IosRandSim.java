/*
 * Offers C-style static srand and rand methods; rand computes one linear congruential step from a
 * seed taken from the current month and day and masks the result to a non-negative int.
 */
package com.obrenix.phonegt.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*为实现IOS算法，添加的类*/

public class IosRandSim {
    private static int gSeed = 1;

    //srand设定种子
    public static void srand(int seed) {
        gSeed = seed;
    }

    //rand取随机数
    public static int rand() {
        //以日期为种子
        SimpleDateFormat format = new SimpleDateFormat("MMdd", Locale.getDefault());
        String date = format.format(new Date());
        // Stays 0 if parsing throws, which gives 12345 below.
        int seed = 0;
        try {
            // The "MMdd" text parses without its leading zero, e.g. "0315" becomes 315, so every
            // call on the same day returns the same value.
            seed = Integer.parseInt(date);
        } catch (Exception e) {
            // 解析失败时使用默认种子
        }

        // 线性同余法
        int next = seed * 1103515245 + 12345;
        // The multiplication above wraps in 32-bit int arithmetic; masking with 0x7fffffff clears
        // the sign bit so the result lies in 0..2147483647, e.g. seed 0 gives 12345.
        long desd = next & 0x7fffffff;
        return (int) desd;
    }
}
