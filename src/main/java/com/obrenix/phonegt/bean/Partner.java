/*
 * Serializable record of public fields for a partner: identity, name, a long start value and three
 * flags.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;

public class Partner implements Serializable {
    public String id;
    public boolean love;
    public String name;
    public long startDate;
    public boolean isNpc;
    public boolean isMarry;
}
