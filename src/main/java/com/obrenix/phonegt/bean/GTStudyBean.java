/*
 * Serializable study state: start time and class name as text, level, day, today's time, a list of
 * GTClass entries and a studying flag.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;
import java.util.List;

public class GTStudyBean implements Serializable {
    public String starttime;
    public String classname;
    public int level;
    public int day;
    public int todaytime;//时间
    public List<GTClass> classlist;
    public boolean isstudying;
}
