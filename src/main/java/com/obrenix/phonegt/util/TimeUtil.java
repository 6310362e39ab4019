package com.obrenix.phonegt.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and clock rules of the game, all by the device's local time: day, dusk and night
 * (night 20:00 to 07:59, the rule the scenes' backgrounds follow), the sleep hours (00:00 to
 * 07:59), the station's opening hours (08:00 to 20:00), holidays, whole days between two times,
 * and the pet's star sign from its birth time.
 */
public final class TimeUtil {

    /** Dusk (dinner time) starts at this hour and ends where night begins. */
    private static final int DUSK_START_HOUR = 17;

    /**
     * Night starts at this hour, and the station closes at it.
     */
    private static final int NIGHT_START_HOUR = 20;

    /**
     * Night and the sleep hours end at this hour, and the station opens at it.
     */
    private static final int DAY_START_HOUR = 8;

    private TimeUtil() {
    }

    /**
     * Read afresh on each call, in the device's current time zone.
     */
    private static int hourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private static Calendar calendarOf(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    /** 晚上：20:00 到次日 07:59 */
    public static boolean isNight() {
        int hour = hourOfDay();
        // Night spans midnight, so it is two ranges joined by OR. Dusk and night never overlap.
        return hour >= NIGHT_START_HOUR || hour < DAY_START_HOUR;
    }

    /** 黄昏（晚饭时间）：17:00 到 19:59 */
    public static boolean isDusk() {
        int hour = hourOfDay();
        return hour >= DUSK_START_HOUR && hour < NIGHT_START_HOUR;
    }

    /** 睡觉时间：00:00 到 07:59，商店等 8:00-23:59 开放 */
    public static boolean isSleepTime() {
        // The sleep hours lie inside night, so isSleepTime implies isNight.
        return hourOfDay() < DAY_START_HOUR;
    }

    /** The dog sleeps in the sleep hours; scenes then show no dog. */
    public static boolean isDogSleep() {
        return isSleepTime();
    }

    /** 车站营业时间 8:00-20:00，其余时间关闭 */
    public static boolean isStationClosed() {
        int hour = hourOfDay();
        // These are the same hours as isNight: the station is closed exactly when it is night.
        return hour < DAY_START_HOUR || hour >= NIGHT_START_HOUR;
    }

    public static boolean isTodaySaturday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
    }

    /** Christmas decorations show from December 20 to 26. */
    public static boolean isChristmas() {
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH);
        // Calendar months count from 0, so compare with the named constants, not with numbers.
        return now.get(Calendar.MONTH) == Calendar.DECEMBER && day >= 20 && day <= 26;
    }

    /** New Year decorations show from January 1 to February 15, so they cover the Spring Festival too. */
    public static boolean isNewYear() {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        return month == Calendar.JANUARY || (month == Calendar.FEBRUARY && now.get(Calendar.DAY_OF_MONTH) <= 15);
    }

    /** Fireworks go up on New Year's Eve and New Year's Day. */
    public static boolean isFireworkDay() {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        return (month == Calendar.DECEMBER && day == 31) || (month == Calendar.JANUARY && day == 1);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = calendarOf(time1);
        Calendar c2 = calendarOf(time2);
        // Compares local calendar dates: two times a minute apart across midnight are different
        // days.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** True when day2 falls on the month and day of birth, e.g. a pet born on May 3 on every May 3. */
    public static boolean isBirthDay(long birth, long day2) {
        Calendar c1 = calendarOf(birth);
        Calendar c2 = calendarOf(day2);
        // A birth on February 29 matches only in leap years.
        return c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar days from the day of time1 to the day of time2, counted by local midnights: 23:00 to
     * 01:00 the next day is 1. Negative when time2 is earlier.
     */
    public static int differentDays(long time1, long time2) {
        Calendar c1 = calendarOf(time1);
        Calendar c2 = calendarOf(time2);
        // Noon avoids a daylight-saving hour turning a whole day into 23 or 25 hours.
        c1.set(Calendar.HOUR_OF_DAY, 12);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);
        c2.set(Calendar.HOUR_OF_DAY, 12);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);
        // After the noon reset the gap is whole days, give or take a daylight-saving hour. For
        // example, 24 h ± 1 h divided by 24 h rounds back to 1.
        return (int) Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / 86400000.0);
    }

    /** The pet's birth time as the iOS app writes it into a pet's ID field. */
    public static String getIOSFormatTime(long time) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII in any device language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /**
     * Star sign of a birth time, 1 to 12 in the order of ConstellationFragment's list: 1 Capricorn
     * (Dec 22 to Jan 20), 2 Aquarius (Jan 21 to Feb 19), ... 12 Sagittarius (Nov 23 to Dec 21).
     */
    public static int constellationIndex(long birth) {
        Calendar calendar = calendarOf(birth);
        // Month and day are packed as MMDD: March 21 gives 321, December 22 gives 1222.
        int date = (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        // First day of each sign from Aquarius on; the same ranges as PetStateFragment's getConstellation.
        int[] starts = {121, 220, 321, 421, 522, 622, 723, 824, 924, 1024, 1123, 1222};
        int index = 1;
        // The last start is left to the return below. For example, 321 reaches starts[2] and gives
        // 4 (Aries), while January 10 (110) passes none and stays 1.
        for (int i = 0; i < starts.length - 1; i++) {
            if (date >= starts[i]) {
                index = i + 2;
            }
        }
        // From Dec 22 the year's last days are Capricorn again.
        return date >= starts[starts.length - 1] ? 1 : index;
    }
}
