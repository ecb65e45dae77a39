/*
 * Holds display sizes for the whole app in static fields that init fills from an activity; until
 * init runs every field is 0. getMin and getMax give the short and long side regardless of
 * orientation.
 */
package net.fennora.sytaren.common;

import android.app.Activity;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.ScreenUtils;

public class ScreenParams {
    public static int SCREEN_HEIGHT;
    public static int SCREEN_WIDTH;
    public static int STATUS_BAR_HEIGHT;
    public static int NAVI_BAR_HEIGHT;
    
    /**
     * @param activity 被初始化获取屏幕参数的activity
     */
    public static void init(@NonNull Activity activity){
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        SCREEN_HEIGHT = displayMetrics.heightPixels;
        SCREEN_WIDTH = displayMetrics.widthPixels;
        STATUS_BAR_HEIGHT = ScreenUtils.getStatusHeight(activity);
        NAVI_BAR_HEIGHT = ScreenUtils.getNavigationBarHeight(activity);
    }

    /**
     * 不区分是不是横屏竖屏方向上，屏幕的宽最小值
     */
    public static int getMin(){
        return Math.min(SCREEN_HEIGHT,SCREEN_WIDTH);
    }

    /**
     * 不区分是不是横屏竖屏方向上，屏幕的宽最大值
     */
    public static int getMax(){
        return Math.max(SCREEN_HEIGHT,SCREEN_WIDTH);
    }

    public static int getFullScreenMax(){
        // Adds the navigation bar to the long side, e.g. 1080x2160 with a 126px bar gives 2286.
        return getMax() + NAVI_BAR_HEIGHT;
    }

}
