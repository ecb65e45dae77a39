/*
 * Holds where theme resource packages are found: an optional assets directory, a file name for the
 * dark theme, a file name for the light theme, and which of the two is the default. Instances come
 * from the Builder, which checks the default theme's file name before copying its fields. They can
 * also come from an EcThemeConfig, whose getters are copied as they are with no check.
 */
package net.fennora.sytaren.theme;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.config.local.EcThemeConfig;

@Deprecated
public class CustomThemeConfig {

    @Nullable
    private String assetsDir;
    private String darkAssetsFileName;
    private String lightAssetsFileName;
    /**
     * Stays false after the no-argument constructor, while the Builder starts its own copy at
     * true.
     */
    private boolean defaultThemeDark;

    public CustomThemeConfig() {
    }

    /**
     * Copies the four values without the empty-name check that Builder.build() makes, so either
     * file name may be null or empty here.
     */
    public CustomThemeConfig(EcThemeConfig config) {
        this.assetsDir = config.getAssetsDir();
        this.darkAssetsFileName = config.getDarkAssetsFileName();
        this.lightAssetsFileName = config.getLightAssetsFileName();
        this.defaultThemeDark = config.getDefaultThemeDark();
    }

    @Nullable
    public String getAssetsDir() {
        return assetsDir;
    }

    public String getDarkAssetsFileName() {
        return darkAssetsFileName;
    }

    public String getLightAssetsFileName() {
        return lightAssetsFileName;
    }

    public boolean isDefaultThemeDark() {
        return defaultThemeDark;
    }

    public static class Builder {
        @Nullable
        private String assetsDir;
        private String darkAssetsFileName;
        private String lightAssetsFileName;
        private boolean defaultThemeDark = true;

        /**
         * Prefixes the type, so "blue" gives the directory "theme_blue". A null type gives
         * "theme_null" through string concatenation rather than a null directory.
         */
        public Builder setAssetsDirType(String type) {
            this.assetsDir = "theme_" + type;
            return this;
        }

        public Builder setAssetsDir(@Nullable String assetsDir) {
            this.assetsDir = assetsDir;
            return this;
        }

        public Builder setDarkAssetsFileName(String darkAssetsFileName) {
            this.darkAssetsFileName = darkAssetsFileName;
            return this;
        }

        /**
         * Fills in the fixed dark package name. setLightAssetsFileName() does the same for the
         * light name.
         */
        public Builder setDarkAssetsFileName() {
            this.darkAssetsFileName = "theme_dark.apk";
            return this;
        }

        public Builder setLightAssetsFileName(String lightAssetsFileName) {
            this.lightAssetsFileName = lightAssetsFileName;
            return this;
        }

        public Builder setLightAssetsFileName() {
            this.lightAssetsFileName = "theme_light.apk";
            return this;
        }

        public Builder setDefaultThemeDark(boolean defaultThemeDark) {
            this.defaultThemeDark = defaultThemeDark;
            return this;
        }

        /**
         * Only the file name of the default mode must be non-empty. With defaultThemeDark true and
         * no light name set, build succeeds and the light name stays null. An empty string fails
         * the same as null, since TextUtils.isEmpty checks both.
         */
        public CustomThemeConfig build() {
            if (defaultThemeDark) {
                if (TextUtils.isEmpty(this.darkAssetsFileName)) {
                    throw new RuntimeException("darkAssetsFileName must not null");
                }
            } else {
                if (TextUtils.isEmpty(this.lightAssetsFileName)) {
                    throw new RuntimeException("lightAssetsFileName must not null");
                }
            }
            CustomThemeConfig config = new CustomThemeConfig();
            config.assetsDir = this.assetsDir;
            config.darkAssetsFileName = this.darkAssetsFileName;
            config.lightAssetsFileName = this.lightAssetsFileName;
            config.defaultThemeDark = this.defaultThemeDark;
            return config;
        }
    }
}
