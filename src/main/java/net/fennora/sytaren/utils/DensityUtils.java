package net.fennora.sytaren.utils;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Converts density-independent pixels to pixels of the context's screen.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(@NonNull Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(@NonNull Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int dpToPx(@NonNull Context context, int dp) {
        return dip2px(context, (float) dp);
    }
}
