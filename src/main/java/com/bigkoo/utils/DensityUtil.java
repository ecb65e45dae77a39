package com.bigkoo.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: the layouts are drawn for a 375dp wide screen, so the density is set to make
 * the screen's width exactly 375dp.
 */
public final class DensityUtil {

    private static final float DESIGN_WIDTH_DP = 375f;

    private DensityUtil() {
    }

    private static DisplayMetrics adapted(DisplayMetrics system) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(system);
        float density = system.widthPixels / DESIGN_WIDTH_DP;
        float fontScale = system.scaledDensity / system.density;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        return metrics;
    }

    /** The application's metrics with the adapted density. */
    public static DisplayMetrics getContextDensity(Application application) {
        return adapted(application.getResources().getDisplayMetrics());
    }

    /** Applies the adapted density to the application's resources. */
    public static void setDensity(Application application) {
        application.getResources().getDisplayMetrics().setTo(getContextDensity(application));
    }

    /** Applies the adapted density to the activity's resources, before its views inflate. */
    public static void setDefault(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.setTo(adapted(metrics));
    }
}
