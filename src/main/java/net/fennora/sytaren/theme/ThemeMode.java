package net.fennora.sytaren.theme;

/**
 * Light or dark look of a screen, or following the time of day (auto). The value is what the
 * settings store; 2 and 4 are the same codes a theme group uses to force dark or light.
 */
public enum ThemeMode {
    AUTO(1),
    DARK(2),
    LIGHT(4);

    private final int value;

    ThemeMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The mode of a stored value; an unknown value reads as DARK. */
    public static ThemeMode convert(int value) {
        if (value == AUTO.value) {
            return AUTO;
        } else if (value == LIGHT.value) {
            return LIGHT;
        }
        return DARK;
    }
}
