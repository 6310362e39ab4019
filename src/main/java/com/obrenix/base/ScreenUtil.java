/*
 * Caches screen size and density in static fields during init, so other code can read them without
 * a context. The values stay fixed until init runs again.
 */
package com.obrenix.base;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static int width;
    public static int height;
    public static float density;
    public static int densityDpi;


    public static int game_width;
    public static int game_height;

    public static void init(Context context){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        LogUtil.debug("ScreenUtil",String.format("density==%f",displayMetrics.density));
        LogUtil.debug("ScreenUtil",String.format("densityDpi==%d",displayMetrics.densityDpi));
        LogUtil.debug("ScreenUtil",String.format("widthPixels==%d",displayMetrics.widthPixels));
        LogUtil.debug("ScreenUtil",String.format("heightPixels==%d",displayMetrics.heightPixels));
        height = displayMetrics.heightPixels;
        density = displayMetrics.density;
        width = displayMetrics.widthPixels;
        densityDpi = displayMetrics.densityDpi;
        // The game area is 272 dp square converted to pixels and truncated; for example, density
        // 2.75 gives 748 by 748.
        float gameConstwidth =272.0f;
        float gameConstheight = 272.0f;
        ScreenUtil.game_width = (int)(density*gameConstwidth);
        ScreenUtil.game_height = (int)(density*gameConstheight);
        LogUtil.debug("ScreenUtil",String.format("game_width==%d",ScreenUtil.game_width));
        LogUtil.debug("ScreenUtil",String.format("game_height==%d",ScreenUtil.game_height));

    }
    public static boolean isLand(){
        // Returns true only when width is strictly smaller than height, so equal sides give false.
        if(width<height){
            return true;
        }
        return false;
    }
}
