// Stand-in for Tencent TUIKit 4.x (source module, not served): screen measures.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ScreenUtil {
    public static int getPxByDp(float dp) {
        float density = TUIKit.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getStatusBarHeight() {
        Resources res = TUIKit.getAppContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
