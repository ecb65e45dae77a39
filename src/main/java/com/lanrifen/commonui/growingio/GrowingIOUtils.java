package com.lanrifen.commonui.growingio;

import android.app.Activity;

/** Page variables for analytics, numbers kept as numbers; passed to {@link GrowingIOHelper}. */
public class GrowingIOUtils {
    public static void track(Activity activity, String key, Object value) {
        if (value instanceof Number) {
            GrowingIOHelper.setPageVariable(activity, key, (Number) value);
        } else {
            GrowingIOHelper.setPageVariable(activity, key, value == null ? null : String.valueOf(value));
        }
    }
}
