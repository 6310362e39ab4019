package com.obrenix.phonegt.util;

/**
 * The three looks of a scene over the day, chosen by TimeUtil.isDusk/isNight: the tint that
 * scene backgrounds and MaskOverlayView apply.
 */
public enum DayPhase {
    /**
     * Names must match SceneTimeHelper.DayTimeType, since applyTintFilter converts by name.
     */
    Day,
    Dusk,
    Night
}
