/*
 * Enumerates theme groups, each with a numeric value, a description, a forced-theme code and a
 * wallpaper flag; convert maps a stored value back to its group.
 */
package net.fennora.sytaren.theme;

/**
 * 主题组
 */
public enum ThemeGroup {

    CUSTOM(100, "自定义主题组", -1, false),
    DEFAULT(200, "默认组", -1, false),

    WL(300, "WL组", -1, true),
    APFU02(400, "APFO02组", -1, false),
    JD(500, "JD组", 2, true),

    ;
    private final String desc;
    private final int value;
    /**
     * -1 makes both forceDark and forceLight false. 2 makes forceDark true, as for JD, and 4 would
     * make forceLight true.
     */
    private final int forceTheme;
    private final boolean fixWallpaper;

    ThemeGroup(int value, String desc, int forceTheme, boolean fixWallpaper) {
        this.value = value;
        this.desc = desc;
        this.forceTheme = forceTheme;
        this.fixWallpaper = fixWallpaper;
    }

    public int value() {
        return value;
    }

    public String desc() {
        return desc;
    }

    public boolean forceDark() {
        return forceTheme == 2;
    }

    public boolean forceLight() {
        return forceTheme == 4;
    }

    public boolean fixWallpaper() {
        return fixWallpaper;
    }

    /**
     * Any value that matches none of DEFAULT, WL, APFU02 or JD gives CUSTOM. That includes
     * CUSTOM's own 100 and an unknown value such as 999.
     */
    public static ThemeGroup convert(int value) {
        if (value == DEFAULT.value) {
            return DEFAULT;

        } else if (value == WL.value) {
            return WL;

        } else if (value == APFU02.value) {
            return APFU02;

        } else if (value == JD.value) {
            return JD;
        }
        return CUSTOM;
    }
}
