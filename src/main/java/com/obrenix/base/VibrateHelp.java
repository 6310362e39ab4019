/*
 * Vibrates the device through the system Vibrator service, either once for a set time or by an
 * on/off pattern. vibrate checks the vibrator switch in SettingManager and needs init first for
 * its context. The last Vibrator obtained is kept so stop can cancel it, and stop does nothing
 * before any vibration.
 */
package com.obrenix.base;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelp {

    private static Context context;
    private static Vibrator vibrator;

    public static void init(Context context) {
        VibrateHelp.context = context;
    }

    public static void vibrate() {
        if (SettingManager.getInstance().isOpenVibrator()) {
            // 60 is the vibration length in milliseconds.
            vSimple(context, 60);
        }
    }

    /**
     * 简单的震动
     * @param context
     * @param time 设置震动的时长
     */
    public static void vSimple(Context context, int time){
        vibrator=(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }

    /**
     *
     * @param context
     * @param pattern 设置震动的节奏 ，pattern是一个长整型的数组，举个例子：long[] pattern={100,200,300,250};
     * 第一个参数：指定手机静止的时长
     * 第二个参数：指定手机震动的时长
     * 第三个参数：又是手机静止的时长
     * 第四个参数：又是手机震动的时长
     * @param repeat repeat是指震动是否要重复，从下标为几开始重复，-1的话表示不重复.
     */
    public static void vComplicated(Context context,long[] pattern,int repeat){
        vibrator=(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern,repeat);
    }

    public static void stop(){
        if(vibrator!=null){
            vibrator.cancel();
        }
    }


    }
