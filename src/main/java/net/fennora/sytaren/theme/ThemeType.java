package net.fennora.sytaren.theme;

/** Whether a theme is the light or the dark variant of its group. */
public enum ThemeType {
    LIGHT,
    DARK
}
