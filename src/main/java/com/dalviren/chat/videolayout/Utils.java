package com.dalviren.chat.videolayout;

import android.content.Context;

/** Size helpers of the video layouts. */
public class Utils {

    /** Converts a size in dp to pixels of the given context's screen, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
