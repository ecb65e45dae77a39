/*
 * Switches the status bar to dark icons on a light bar, first trying vendor window flags through
 * reflection and then the standard system UI flags. StatusBarLightMode calls
 * MIUISetStatusBarLightMode, then FlymeSetStatusBarLightMode, and only when both return false does
 * it set the platform light-status-bar flag itself. The returned 1, 2 or 3 tells which route took
 * effect. Every route also paints the bar with the color from getStatusBarColor.
 */
package net.fennora.sytaren.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.fennora.sytaren.theme.ThemeManager;

public class StatusBarUtil {
    /**
     * Reads a hidden flag bit and a hidden flags field from WindowManager.LayoutParams, sets the
     * bit for dark icons or clears it otherwise, and writes the attributes back; for example, bit
     * 4 with flags 1 gives 5 for dark and 1 for light. Any reflection failure, as on systems that
     * lack those fields, leaves result false.
     */
    public static boolean FlymeSetStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Reading with a null target works only for a static field; otherwise the
                // exception ends in the catch and the method returns false.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                window.setStatusBarColor(StatusBarUtil.getStatusBarColor());
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Calls the window's setExtraFlags(value, mask) with a flag read from a vendor LayoutParams
     * class. Passing the flag as both arguments sets it; passing 0 with the flag as the mask
     * clears it. result becomes true once that call succeeds, even if the visibility change that
     * follows throws.
     */
    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
                try {
                    // Also sets the platform light-status-bar flag next to the vendor flag. The
                    // light branch resets visibility to SYSTEM_UI_FLAG_VISIBLE, which also clears
                    // the fullscreen-layout flag.
                    if (dark) {
                        window.setStatusBarColor(StatusBarUtil.getStatusBarColor());
                        int visibility = View.SYSTEM_UI_FLAG_VISIBLE;
                        visibility = visibility | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                        visibility = visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        window.getDecorView().setSystemUiVisibility(visibility);
                    } else {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                } catch (Exception e) {

                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    public static int StatusBarLightMode(Activity activity) {
        if (StatusBarUtil.MIUISetStatusBarLightMode(activity, true)) {
            return 1;
        }
        if (StatusBarUtil.FlymeSetStatusBarLightMode(activity, true)) {
            return 2;
        }
        // Runs only when neither vendor route worked: LAYOUT_FULLSCREEN lets content extend under
        // the bar, and LIGHT_STATUS_BAR requests dark icons.
        Window window = activity.getWindow();
        window.setStatusBarColor(StatusBarUtil.getStatusBarColor());
        int visibility = View.SYSTEM_UI_FLAG_VISIBLE;
        visibility = visibility | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        visibility = visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(visibility);
        return 3;
    }

    /**
     * Takes the c_bg color from the forced dark theme of ThemeManager; any exception is logged.
     */
    private static int getStatusBarColor() {
        try {
            return ThemeManager.get().forceGetDarkTheme().color(net.fennora.sytaren.common.R.color.c_bg);
        } catch (Exception e) {
            L.e("StatusBarUtil", e);
        }
        return net.fennora.sytaren.common.R.color.c_bg;
    }
}
