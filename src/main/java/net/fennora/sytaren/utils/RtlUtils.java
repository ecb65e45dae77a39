package net.fennora.sytaren.utils;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

/** Right-to-left layout checks. */
public class RtlUtils {
    public static boolean isRTL(@Nullable Context context, @Nullable View view) {
        if (view != null) {
            return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return context != null && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
