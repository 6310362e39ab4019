package com.obrenix.phonegt.network.api;

import java.io.Serializable;

/**
 * The "more apps" switch that getControlBtn returns at start: whether the about screen shows the
 * row, the name it shows and the page it opens.
 */
public class ShareSetting implements Serializable {

    /**
     * With no setters, enable stays false and the strings null unless they are filled from the
     * getControlBtn answer.
     */
    private boolean enable;
    private String name;
    private String href;

    public boolean isEnable() {
        return enable;
    }

    public String getName() {
        return name;
    }

    public String getHref() {
        return href;
    }

    @Override
    public String toString() {
        return "ShareSetting{" +
                "enable=" + enable +
                ", name='" + name + '\'' +
                ", href='" + href + '\'' +
                '}';
    }
}
