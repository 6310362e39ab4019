/*
 * Saves the default time zone before each test and restores it afterwards, so whatever the test or
 * GameScreenTest.atHour changes does not carry into later tests.
 */
package com.obrenix.phonegt;

import java.util.TimeZone;

import org.junit.rules.ExternalResource;

/**
 * The pet sleeps from 0 to 8 o'clock local time and the station sells tickets by day: a test class with this rule
 * runs each test at midday local time, whatever the machine's clock says, and gives the time zone back afterwards.
 */
public class Midday extends ExternalResource {
    /**
     * Holds the zone from before; it is set in before and read back in after.
     */
    private TimeZone zone;

    @Override
    protected void before() {
        this.zone = TimeZone.getDefault();
        GameScreenTest.atHour(12);
    }

    @Override
    protected void after() {
        TimeZone.setDefault(this.zone);
    }
}
