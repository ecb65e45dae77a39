package com.rentafen.toolkit.screen;

import android.content.Context;

/**
 * Screen sizes and dp conversions taking a context (same as {@link ScreenUtils}).
 */
public class ScreenUtils2 {

    public static int dp2px(Context context, float dp) {
        return ScreenUtils.dp2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return ScreenUtils.dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return ScreenUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static boolean isAppOnBackground(Context context) {
        return ScreenUtils.isAppOnBackground(context);
    }
}
