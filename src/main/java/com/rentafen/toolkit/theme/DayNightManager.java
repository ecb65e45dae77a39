package com.rentafen.toolkit.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.rentafen.toolkit.app.AppInfoManager;

/**
 * The user's dark-mode choice (off, always on, follow the system), kept in preferences, and the
 * colours that go with it: in night mode a colour {@code name} is replaced by
 * {@code name_night} when the app defines one.
 */
public class DayNightManager {

    private static final String PREFS = "day_night";
    private static final String KEY_MODE = "dark_mode";

    public enum MODE {
        NO(0), ALWAY(1), FOLLOW(2);

        private final int va;

        MODE(int va) {
            this.va = va;
        }

        public int getVa() {
            return va;
        }
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context != null ? context.getApplicationContext() : AppInfoManager.getInstance().getContext();
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored choice, one of the {@link MODE} values. */
    public static int getDayNightMode() {
        return prefs(null).getInt(KEY_MODE, MODE.NO.getVa());
    }

    public static void setDayNightMode(int mode) {
        // written at once: the dark-mode page restarts the process right after
        prefs(null).edit().putInt(KEY_MODE, mode).commit();
        applyMode(mode);
    }

    /** Applies the stored choice to the app's night mode. */
    public static void initDayNightMode(Context context) {
        applyMode(prefs(context).getInt(KEY_MODE, MODE.NO.getVa()));
    }

    private static void applyMode(int mode) {
        if (mode == MODE.ALWAY.getVa()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (mode == MODE.FOLLOW.getVa()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public static boolean isNightMode(Context context) {
        int mode = prefs(context).getInt(KEY_MODE, MODE.NO.getVa());
        if (mode == MODE.ALWAY.getVa()) return true;
        if (mode == MODE.NO.getVa()) return false;
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The colour for the current mode. */
    public static int getModeColor(Context context, int colorRes) {
        if (isNightMode(context)) {
            String name = context.getResources().getResourceEntryName(colorRes);
            String pkg = context.getResources().getResourcePackageName(colorRes);
            int night = context.getResources().getIdentifier(name + "_night", "color", pkg);
            if (night != 0) return ContextCompat.getColor(context, night);
        }
        return ContextCompat.getColor(context, colorRes);
    }
}
