/*
 * Converts dp values and dimension resources to pixels through the context's resources and display
 * metrics, and checks whether a screen point lies inside a view. Every converter that takes a
 * context logs an error and returns 0 when the context is null.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.DimenRes;

public class DimenUtil {

    private static final String TAG = "DimenUtil";

    public static float dp2Pixel(Context context, float dp) {
        if (context == null) {
            L.e(TAG, "dp2Pixel() context null");
            return 0;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public static float getDimension(Context context, @DimenRes int resId) {
        if (context == null) {
            L.e(TAG, "getDimension() context null");
            return 0;
        }
        return context.getResources().getDimension(resId);
    }

    public static int dp2PixelSize(Context context, float dp) {
        float pixel = dp2Pixel(context, dp);
        // Rounds half away from zero. For example, 10.4px gives 10, 10.5px gives 11 and -2.5px
        // gives -3. A null context ends up as 0.
        return (int) (pixel >= 0 ? (pixel + 0.5f) : (pixel - 0.5f));
    }

    public static int dp2PixelSizeOffset(Context context, float dp) {
        // Truncates toward zero instead of rounding, so 10.9px becomes 10 and -1.7px becomes -1.
        return (int) DimenUtil.dp2Pixel(context, dp);
    }

    public static int getDimensionPixelSize(Context context, @DimenRes int resId) {
        if (context == null) {
            L.e(TAG, "getDimensionPixelSize() context null");
            return 0;
        }
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static int getDimensionPixelOffset(Context context, @DimenRes int resId) {
        if (context == null) {
            L.e(TAG, "getDimensionPixelOffset() context null");
            return 0;
        }
        return context.getResources().getDimensionPixelOffset(resId);
    }

    /**
     * Compares the point with the view's on-screen position plus its measured size, and points on
     * the edges count as inside. x and y must be screen coordinates, such as the raw coordinates
     * of a touch event. A view that has not been measured yet has width and height 0.
     */
    public static boolean isTouchPointInView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }
}
