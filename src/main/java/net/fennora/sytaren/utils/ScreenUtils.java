/*
 * Static helpers that read screen properties from the window flags, the default display and system
 * dimension resources, and convert dp to pixels. The methods share no state and can be called in
 * any order; each queries the given Context or Activity afresh, and several report 0 or -1 instead
 * of throwing when a value cannot be found.
 */
package net.fennora.sytaren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class ScreenUtils {
    public static final String TAG = "ScreenUtils";

    /**
     * 私有的默认构造函数
     */
    private ScreenUtils() {
        // Throwing here keeps the class a pure holder of static methods, even if the constructor
        // is reached through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 判断是否全屏
     *
     * @param activity activity
     * @return false 否 true 是
     */
    public static boolean isFullScreen(@NonNull Activity activity) {
        // Masking isolates the full-screen bit, so other window flags do not affect the result.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public static int getScreenWidth(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // If no window manager is returned, the new metrics keep their default zero fields, so the
        // width reported is 0.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }

    public static int getStatusHeight(@NonNull Context context) {

        // -1 stays as the result whenever any step of the reflective lookup throws, since the
        // exception is swallowed.
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The field holds a resource id, which is read as a string, parsed, then resolved to a
            // pixel size below.
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
        }
        return statusHeight;
    }

    // 获取虚拟按键的高度
    public static int getNavigationBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point size = new Point();
        Point realSize = new Point();

        display.getSize(size);
        display.getRealSize(realSize);

        L.d(TAG, "size:" + size + ", realSize:" + realSize);

        // A navigation bar is inferred when the usable size is smaller than the real size on
        // either axis.
        boolean hasNavigationBar = realSize.x != size.x || realSize.y != size.y;
        int realHeight = 0;
        if (hasNavigationBar) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
            // getIdentifier returns 0 when the resource is missing, and 0 fails this check.
            if (resourceId > 0) {
                realHeight = resources.getDimensionPixelSize(resourceId);
            }
            L.v(TAG, "Navi height:" + realHeight);
        }
        return realHeight;
    }

    public static int getCutoutHeight(Context context) {
        // Delegates entirely to CutoutHeightUtil.
        return CutoutHeightUtil.getCutoutHeight(context);
    }

    public static int dp2px(Context context, int dp) {
        // applyDimension multiplies dp by density and the cast truncates, so 3 dp at density 1.5
        // gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
