// Stand-in for Trinea android-common (cn.trinea.android.common.util.ViewUtils): view helpers.
package cn.trinea.android.common.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static void setViewWidth(View view, int width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        view.setLayoutParams(params);
    }
}
