package com.lanrifen.commonui.richtext.editor.util;

import android.content.Context;

/** dp/px conversion by the screen density. */
public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
