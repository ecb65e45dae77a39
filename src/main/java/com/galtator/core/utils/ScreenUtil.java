/*
 * Measures display geometry for the app: how tall a screen notch or cutout is, screen size in
 * pixels, status and navigation bar heights, density and refresh rate. It also has a helper that
 * makes a window's status bar transparent and immersive. On API 28 and later, notch height comes
 * from the platform DisplayCutout API. On older releases it comes from per-brand probes keyed on
 * the lowercased Build.BRAND, which use reflection, system properties, package features or
 * framework resource lookups, and fall back to 0. initNotchHeight stores the result in the shared
 * statics notchHeight and notchReady, which getNotchHeightFromCache and
 * getScreenHeightWithoutNotch read.
 */
package com.galtator.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.galtator.logger.VMOSLogger;

import java.util.List;

public class ScreenUtil {

    public static final int VIVO_FILLET = 0x00000008;

    /**
     * Passed to the vendor FtFeature.isFeatureSupport call in hasNotchAtVivo as the feature to
     * query.
     */
    public static final int VIVO_NOTCH = 0x00000020;

    /**
     * Notch height in pixels, written by initNotchHeight and also by getScreenHeightWithoutNotch
     * while notchReady is false; it reads 0 until one of them runs.
     */
    public static int notchHeight;

    /**
     * Set only by initNotchHeight and never reset, so once true the cached notchHeight is used for
     * the life of the process.
     */
    public static boolean notchReady;

    /**
     * Returns the notch height in pixels, or 0 when nothing is detected, the brand is not listed,
     * or a probe fails. On API 28+ only the first cutout bounding rect counts: a rect with top 0
     * and bottom 80 gives 80. Root insets are null until the decor view is attached, which also
     * yields 0.
     */
    public static int getNotchHeight(Activity activity) {
        int res = 0;
        String manufacturer = Build.BRAND;
        String model = Build.MODEL;
        model.toLowerCase();
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets rootWindowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (rootWindowInsets != null) {
                DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> l = displayCutout.getBoundingRects();
                    if (l.size() > 0) {
                        Rect rect = l.get(0);
                        res = rect.bottom - rect.top;
                    }
                }
            }

        } else {
            // "honor" falls through to the Huawei probe, and any brand without a case leaves res
            // at 0.
            switch (manufacturer.toLowerCase()) {
                case "samsung":
                    // On Samsung the status bar height stands in for the notch height whenever the
                    // framework declares a built-in cutout.
                    if (isSansung(activity)) {
                        res = getSamsungStatusBarHeight(activity);
                    }
                    break;
                case "huawei":
                case "honor":
                    if (hasNotchAtHuawei(activity)) {
                        // Index 1 of the reflected size array is used as the height; when
                        // reflection fails the default {0, 0} gives 0.
                        res = HuaweigetNotchSize(activity)[1];
                    }
                    break;
                case "oppo":
                    if (hasNotchAtOPPO(activity)) {
                        String heteromorphism = SystemProperties.get("ro.oppo.screen.heteromorphism");
                        if (!heteromorphism.isEmpty()) {
                            // The property must hold a ':' followed by at least two
                            // comma-separated fields. For a value such as "x:10,80", arr becomes
                            // ["10","80"] and res is 80.
                            String[] arr = heteromorphism.split(":")[1].split(",");
                            res = Integer.parseInt(arr[1]);
                        }
                    }
                    break;
                case "vivo":
                    if (hasNotchAtVivo(activity)) {
                        res = getStatusBarHeight(activity);
                    }
                    break;
                case "xiaomi":
                    // MIUI marks a notch with the property set to 1; the status bar height is then
                    // used as the notch height.
                    if (SystemProperties.getInt("ro.miui.notch", 0) == 1) {
                        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            res = activity.getResources().getDimensionPixelSize(resourceId);
                        }
                    }
                    break;
                case "asus":
                    // For ASUS only one model matched by ManufacturerMatchUtil gets a non-zero
                    // height.
                    if (ManufacturerMatchUtil.isASUS_Z01RD()) {
                        res = getStatusBarHeight(activity);
                    }
                    break;

                case "lenovo":
                    // Each lookup targets a framework resource by name. If any is absent its id is
                    // 0, getBoolean or getInteger throws, the catch logs it, and res stays 0.
                    try {
                        int resourceId1 = activity.getResources().getIdentifier("config_screen_has_notch", "bool", "android");
                        int resourceId2 = activity.getResources().getIdentifier("notch_w", "integer", "android");
                        int resourceId3 = activity.getResources().getIdentifier("notch_h", "integer", "android");
                        int resourceId4 = activity.getResources().getIdentifier("notch_x", "integer", "android");
                        int resourceId5 = activity.getResources().getIdentifier("notch_y", "integer", "android");
                        boolean has_notch = false;
                        has_notch = activity.getResources().getBoolean(resourceId1);
                        int notch_w = activity.getResources().getInteger(resourceId2);
                        int notch_h = activity.getResources().getInteger(resourceId3);
                        int notch_x = activity.getResources().getInteger(resourceId4);
                        int notch_y = activity.getResources().getInteger(resourceId5);
                        // A declared notch with no positive height falls back to the status bar
                        // height. Otherwise notch_h is returned as is, whatever has_notch says.
                        if (has_notch && notch_h <= 0) {
                            res = getStatusBarHeight(activity);
                        } else {
                            res = notch_h;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "meizu":
                    // The Flyme fringe flag gates the framework fringe_height dimen lookup; a
                    // missing dimen leaves res at 0 before the model adjustment.
                    if (isFlymeFringeDevice()) {
                        int fringe_height_id = activity.getResources().getIdentifier("fringe_height", "dimen", "android");
                        if (fringe_height_id > 0) {
                            res = activity.getResources().getDimensionPixelSize(fringe_height_id);
                        }
                        if ("m1852".equals(model.toLowerCase())) {
                            //手工调整
                            res = res + 30;
                        }
                    }
                    break;
            }

        }
        return res;
    }

    /**
     * Invokes the vendor's static getNotchSize by reflection; passing the class as receiver is
     * harmless because static invocation ignores it. Any failure is logged and {0, 0} is returned.
     */
    public static int[] HuaweigetNotchSize(Activity activity) {
        int[] ret = new int[]{0, 0};
        try {
            Class loadClass = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            ret = (int[]) loadClass.getMethod("getNotchSize").invoke(loadClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        } catch (Throwable ignored) {
        }
        return ret;
    }

    /**
     * Reflectively asks the vendor FtFeature class whether VIVO_NOTCH is supported, and returns
     * false if the class or method is missing or the call throws.
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            Class FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            ret = (Boolean) FtFeature.getMethod("isFeatureSupport", int.class).invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        return ret;
    }

    /**
     * Reflectively calls the vendor's static hasNotchInScreen, and returns false on any failure.
     */
    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            ret = (Boolean) HwNotchSizeUtil.getMethod("hasNotchInScreen").invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        return ret;
    }

    /**
     * True only when the framework's config_mainBuiltInDisplayCutout string resource exists and is
     * non-empty; the method itself does not check the brand.
     */
    public static boolean isSansung(Context context) {
        boolean result = false;
        try {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String spec = null;
            if (resourceId > 0)
                spec = resources.getString(resourceId);
            if (spec != null && !TextUtils.isEmpty(spec)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getSamsungStatusBarHeight(Context context) {
        int height = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Relies solely on a package-manager system feature flag, with no reflection or resource
     * lookup.
     */
    public static boolean hasNotchAtOPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static int getStatusBarHeight(Context context) {
        return getDimenPixelSize(context, "status_bar_height");
    }

    /**
     * Looks up a dimen in the "android" framework package by name, and returns 0 when
     * getIdentifier finds nothing (id 0).
     */
    public static int getDimenPixelSize(Context context, String resName) {
        int height = 0;
        int resourceId = context.getResources().getIdentifier(resName, "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Reads the static IS_FRINGE_DEVICE field by reflection, hence the null receiver. Errors are
     * logged through VMOSLogger and give false.
     */
    public static boolean isFlymeFringeDevice() {
        boolean ret = false;
        try {
            Class flyMeConfig = Class.forName("flyme.config.FlymeFeature");
            ret = (Boolean) flyMeConfig.getDeclaredField("IS_FRINGE_DEVICE").get(null);
        } catch (Exception e) {
            VMOSLogger.e(e.toString());
        }
        return ret;
    }


    /**
     * getMetrics reports the app-usable width. If it throws, outMetrics keeps its default and 0 is
     * returned. On the OnePlus A6 the Resources metrics are used instead, though getMetrics still
     * runs first.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        try {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ManufacturerMatchUtil.isOnePlusA6()) {
            return context.getResources().getDisplayMetrics().widthPixels;
        } else {
            return outMetrics.widthPixels;
        }
    }

    /**
     * Call after the activity's decor view is attached on API 28+; earlier, the root insets are
     * null and 0 is cached permanently.
     */
    public static void initNotchHeight(Activity activity) {
        notchHeight = getNotchHeight(activity);
        notchReady = true;
    }

    public static int getNotchHeightFromCache() {
        return notchHeight;
    }

    /**
     * Until initNotchHeight has run, each call re-probes the notch and overwrites notchHeight
     * without setting notchReady. With a real height of 2340 and a notch of 80 the result is 2260.
     */
    public static int getScreenHeightWithoutNotch(Activity activity) {
        if (!notchReady) {
            notchHeight = getNotchHeight(activity);
        }
        return getScreenHeight(activity) - notchHeight;
    }

    /**
     * Unlike getScreenWidth, this uses getRealMetrics, so the height includes system bars; the
     * OnePlus A6 again takes the Resources value.
     */
    public static int getScreenHeight(Context context) {
        int screenHeight;
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;

        if (ManufacturerMatchUtil.isOnePlusA6()) {
            return context.getResources().getDisplayMetrics().heightPixels;
        } else {
            return screenHeight;
        }

    }

    /**
     * Uses the system Resources rather than a Context, so it reports the device density regardless
     * of any app-level configuration.
     */
    public static int getScreenDensityDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public static void fullActAndTransparentStatusBar(Window window, boolean useDark, boolean useFul) {
        int flag;
        // Both flag sets lay content out behind the status bar with sticky immersive behaviour;
        // useFul additionally hides the navigation bar and lays out behind it.
        if (useFul) {
            flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        if (useDark) {
            // The light-status-bar flag requests dark status bar icons for use on a light
            // background.
            flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        window.getDecorView().setSystemUiVisibility(flag);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Reads the framework navigation_bar_height dimen without checking whether a navigation bar is
     * actually shown; returns 0 if the dimen is absent.
     */
    public static int getNarBarHeight(Context context) {
        int height = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75
        // is 27.5, plus 0.5 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getDefaultRefreshRate(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The float refresh rate is truncated, so 59.94 becomes 59.
        return (int) wm.getDefaultDisplay().getRefreshRate();
    }

    public static Size getScreenRealSize(Context context) {
        Point outSize = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize includes system bar areas, and its x and y follow the display's current
        // rotation.
        wm.getDefaultDisplay().getRealSize(outSize);
        Size output = new Size(outSize.x, outSize.y);
        return output;
    }
}
