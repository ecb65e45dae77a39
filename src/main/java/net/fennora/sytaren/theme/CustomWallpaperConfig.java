/*
 * Carries one optional wallpaper key, set through the Builder and read back unchanged; null is
 * allowed at every step.
 */
package net.fennora.sytaren.theme;

import androidx.annotation.Nullable;

public class CustomWallpaperConfig {

    @Nullable
    private String defaultWallpaperKey;

    @Nullable
    public String getDefaultWallpaperKey() {
        return defaultWallpaperKey;
    }

    public static class Builder {
        @Nullable
        private String defaultWallpaperKey;

        public Builder setDefaultWallpaperKey(@Nullable String defaultWallpaperKey) {
            this.defaultWallpaperKey = defaultWallpaperKey;
            return this;
        }

        /**
         * Each call returns a fresh instance, so later setter calls don't change configs already
         * built.
         */
        public CustomWallpaperConfig build() {
            CustomWallpaperConfig config = new CustomWallpaperConfig();
            config.defaultWallpaperKey = this.defaultWallpaperKey;
            return config;
        }
    }
}
