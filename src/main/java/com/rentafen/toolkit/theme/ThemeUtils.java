package com.rentafen.toolkit.theme;

import android.content.Context;
import android.util.TypedValue;

/**
 * Dark-mode choice and colours, as the settings and list screens ask for them (same state as
 * {@link DayNightManager}).
 */
public class ThemeUtils {

    public enum DarkModeOption {
        NO(DayNightManager.MODE.NO.getVa()),
        ALWAY(DayNightManager.MODE.ALWAY.getVa()),
        FOLLOW(DayNightManager.MODE.FOLLOW.getVa());

        private final int va;

        DarkModeOption(int va) {
            this.va = va;
        }

        public int getVa() {
            return va;
        }
    }

    public static void setMode(int mode) {
        DayNightManager.setDayNightMode(mode);
    }

    public static int getThemeMode() {
        return DayNightManager.getDayNightMode();
    }

    public static int currentMode() {
        return DayNightManager.getDayNightMode();
    }

    public static boolean isNightMode(Context context) {
        return DayNightManager.isNightMode(context);
    }

    /** True when the night colours are in use. */
    public static boolean isThemeEnabled(Context context) {
        return DayNightManager.isNightMode(context);
    }

    public static int getColor(Context context, int colorRes) {
        return DayNightManager.getModeColor(context, colorRes);
    }

    public static int getThemeColor(Context context, int colorRes) {
        return DayNightManager.getModeColor(context, colorRes);
    }

    /** Colour of a theme attribute, or of a colour resource for the current mode. */
    public static int getAttrColor(Context context, int res) {
        if ("attr".equals(context.getResources().getResourceTypeName(res))) {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(res, value, true);
            return value.resourceId != 0 ? getColor(context, value.resourceId) : value.data;
        }
        return getColor(context, res);
    }
}
