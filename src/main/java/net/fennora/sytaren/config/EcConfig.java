package net.fennora.sytaren.config;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.theme.CustomThemeConfig;

/**
 * What a host app hands the SDK at start: its third-party keys and its own theme.
 */
public class EcConfig {

    @Nullable
    private final ThirdKeyConfig thirdKeyConfig;
    @Nullable
    private final CustomThemeConfig customThemeConfig;

    private EcConfig(Builder builder) {
        this.thirdKeyConfig = builder.thirdKeyConfig;
        this.customThemeConfig = builder.customThemeConfig;
    }

    @Nullable
    public CustomThemeConfig getCustomThemeConfig() {
        return customThemeConfig;
    }

    public static class Builder {
        /** Project type of an NI product (the car shows a virtual map). */
        public static final int PROJECT_TYPE_NI = ProjectionType.VIRTUAL_MAP.value();

        @Nullable
        private ThirdKeyConfig thirdKeyConfig;
        @Nullable
        private CustomThemeConfig customThemeConfig;

        public Builder setThirdKeyConfig(@Nullable ThirdKeyConfig thirdKeyConfig) {
            this.thirdKeyConfig = thirdKeyConfig;
            return this;
        }

        public Builder setCustomThemeConfig(@Nullable CustomThemeConfig customThemeConfig) {
            this.customThemeConfig = customThemeConfig;
            return this;
        }

        public EcConfig builder() {
            return new EcConfig(this);
        }
    }
}
