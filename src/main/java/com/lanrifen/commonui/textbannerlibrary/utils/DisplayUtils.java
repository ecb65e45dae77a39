package com.lanrifen.commonui.textbannerlibrary.utils;

import android.content.Context;

/**
 * dp to pixel conversion for the text banner and its neighbours.
 */
public class DisplayUtils {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
