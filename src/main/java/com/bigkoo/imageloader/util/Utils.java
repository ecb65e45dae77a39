package com.bigkoo.imageloader.util;

import android.content.Context;

import java.util.Collection;

/**
 * Small helpers of the image loader.
 */
public final class Utils {

    private Utils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
