// Stand-in for the Baidu map engine module of the car-screen SDK: no map engine, nothing is drawn or planned.
package net.sytaren.baidumap.utils;

import android.view.View;

public final class ViewScaleUtils {
    private ViewScaleUtils() {
    }

    /** Draws the view scaled from its top-left corner. */
    public static void autoSizeScale(View view, float scale) {
        if (view == null || scale <= 0) {
            return;
        }
        view.setPivotX(0);
        view.setPivotY(0);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
