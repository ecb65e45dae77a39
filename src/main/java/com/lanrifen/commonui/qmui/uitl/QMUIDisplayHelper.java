package com.lanrifen.commonui.qmui.uitl;

import android.content.Context;

/** Screen measures. */
public class QMUIDisplayHelper {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
