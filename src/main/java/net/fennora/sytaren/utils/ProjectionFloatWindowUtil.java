/*
 * Keeps one tiny overlay view on screen through the WindowManager, added by checkAddFloatView and
 * removed by checkRemoveFloatView; a non-null floatView is what marks it as showing. The view is 2
 * by 2 pixels with alpha 1 out of 255, or 80 by 80 opaque red while touch-coordinate debugging is
 * on.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.DebugManager;

public class ProjectionFloatWindowUtil {
    private static volatile ProjectionFloatWindowUtil instance;
    private View floatView;
    private WindowManager windowManager;

    private ProjectionFloatWindowUtil() {
    }

    public static ProjectionFloatWindowUtil get() {
        if (instance == null) {
            synchronized (ProjectionFloatWindowUtil.class) {
                if (instance == null) {
                    instance = new ProjectionFloatWindowUtil();
                }
            }
        }
        return instance;
    }

    public boolean isFloatViewShowing() {
        return floatView != null;
    }

    /**
     * Adds nothing while encode-FPS debugging is on, when a view is already held, or without
     * overlay permission; any exception from building or adding the view is logged and swallowed.
     */
    public void checkAddFloatView() {
        Context context = MainApplication.getInstance();
        if (DebugManager.get().showEncodeFps()) {
            return;
        }
        if (this.isFloatViewShowing()) {
            return;
        }
        if (!SettingsCompat.hasSystemAlertWindowPermission(context)) {
            return;
        }
        try {
            int color = Color.argb(1, 0, 0, 0);
            if (DebugManager.get().isDebugTouchCoord()) {
                color = Color.argb(255, 255, 0, 0);
            }
            floatView = new View(context);
            // The view is given a software layer before it is added; the log after addView reports
            // whether it ended up hardware accelerated.
            floatView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            floatView.setClickable(false);
            floatView.setBackgroundColor(color);

            Context applicationContext = context.getApplicationContext();
            WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
            windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            windowLayoutParams.format = PixelFormat.RGBA_8888;
            // The view never takes focus, touches outside its bounds go to windows behind it, and
            // it may extend past the screen's layout limits.
            windowLayoutParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                            WindowManager.LayoutParams.FLAG_FULLSCREEN;
            windowLayoutParams.gravity = Gravity.START | Gravity.TOP;
            windowLayoutParams.width = 2;
            windowLayoutParams.height = 2;
            if (DebugManager.get().isDebugTouchCoord()) {
                windowLayoutParams.width = 80;
                windowLayoutParams.height = 80;
            }

            // Fetched once and reused for later adds and removals.
            if (windowManager == null) {
                windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.addView(floatView, windowLayoutParams);
            L.d("ProjectionFloatWindowUt", "addFloatView() isHardwareAccelerated = " + floatView.isHardwareAccelerated());
        } catch (Exception e) {
            L.e("ProjectionFloatWindowUt", e);
        }
    }

    /**
     * Clearing floatView after removal makes a second call do nothing and lets checkAddFloatView
     * add a new view.
     */
    public void checkRemoveFloatView() {
        if (floatView != null) {
            Context context = MainApplication.getInstance();
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.removeView(floatView);
            floatView = null;
            L.d("ProjectionFloatWindowUt", "removeFloatView()");
        }
    }
}
