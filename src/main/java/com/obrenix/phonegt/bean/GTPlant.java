/*
 * Serializable record of a planted item: picture, name, date text, a maximum and a numeric state.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;

public class GTPlant implements Serializable {//在空地上那个东西
    public String plantPic;
    public String plantName;
    public String plantDate;
    public int plantMax;
    public int plantState;
}
