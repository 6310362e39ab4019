/*
 * Wraps one static Random shared by all instances to give floats in a range or below a bound, and
 * ints below a bound.
 */
package com.obrenix.phonegt.custom;

import java.util.Random;

public class SnowRandomGenerator {
    private static final Random RANDOM = new Random();
    public float getRandom(float num1, float num2) {
        float min = Math.min(num1, num2);
        float max = Math.max(num1, num2);
        // Argument order does not matter; the result lies in [min, max).
        return min + getRandom(max - min);
    }

    public float getRandom(float num) {
        return RANDOM.nextFloat() * num;
    }

    public int getRandom(int num) {
        return RANDOM.nextInt(num);
    }
}
