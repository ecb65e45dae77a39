/*
 * Callback for theme changes; implementers may ignore mode changes, whose default does nothing.
 */
package net.fennora.sytaren.theme;

import androidx.annotation.NonNull;

public interface OnThemeChangedListener {

    void onThemeChanged(@NonNull Theme theme);

    default void onThemeModeChanged(@NonNull ThemeMode mode) {
    }
}
