/*
 * Converts between dp and pixels using the application's display density, either read on each call
 * by the static methods or captured once when an instance is created.
 */
package com.rentafen.toolkit.screen;

import com.rentafen.toolkit.BaseApplication;

public class DpPxUtil {
    public float density = BaseApplication.getInstance().getResources().getDisplayMetrics().density;

    /**
     * 取得手機螢幕的指定長度(以 DP 為單位)
     *
     * @param dp 要轉換的長度
     * @return 實際長度
     */
    public static int dp2px(float dp) {
        final float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 取得手機螢幕的指定長度(以 PX 為單位)
     *
     * @param px 要轉換的長度
     * @return 實際長度
     */
    public static float px2dp(int px) {
        final float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        return px / scale;
    }

    public int dip2px(float dpValue) {
        return (int) (dpValue * density + 0.5f);

    }

    public float px2dip(int pxValue) {
        return pxValue / density;
    }

}
