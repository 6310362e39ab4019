/*
 * Holds the simulated weather as static state shared app-wide. checkWeather rolls a random number
 * and sets snow or rain, depending on whether it is winter, or no weather. The two day checks only
 * read the result of the last roll.
 */
package com.obrenix.phonegt.db;

import com.obrenix.phonegt.bean.IosRandSim;
import com.obrenix.phonegt.util.PetGameUtils;

/**
 * <pre>
 *     desc   : 模拟下雨下雪天气
 * </pre>
 */
public class WeatherManager {
    public static final int WEATHER_NONE = 0;
    public static final int WEATHER_RAIN = 1;
    public static final int WEATHER_SNOW = 2;
    public static int weather = WEATHER_NONE ;
    public static boolean isInWeatherScene = false;

    public static boolean isRainningDay() {
        return weather == WEATHER_RAIN;
    }

    public static boolean isSnowingDay() {
        return weather == WEATHER_SNOW;
    }

    public void resetWeather() {
        weather = WEATHER_NONE;
    }

    public static int checkWeather() {
        // Only remainders 8 and 9 out of 0 to 9 bring weather.
        if (IosRandSim.rand() % 10 > 7) {
            weather = PetGameUtils.isWinterSeason()
                    ? WEATHER_SNOW
                    : WEATHER_RAIN;
        } else {
            weather = WEATHER_NONE;
        }
        return weather;
    }

    // 线性同余生成器：推进种子并返回新值
    private static int lcgNext(int[] seed) {
        // Int overflow wraps the product, and the result is stored back into seed[0], so the
        // caller's array carries the state from one call to the next.
        return seed[0] = seed[0] * 1103515245 + 12345;
    }
}
