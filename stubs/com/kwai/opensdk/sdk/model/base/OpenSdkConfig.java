// Stand-in for the Kwai OpenSDK settings OpenSdkConfig.
package com.kwai.opensdk.sdk.model.base;

public class OpenSdkConfig {
    private final boolean goToMarketAppNotInstall;
    private final boolean goToMarketAppVersionNotSupport;
    private final boolean clearTaskFlag;
    private final boolean newTaskFlag;
    private final boolean showDefaultLoading;

    private OpenSdkConfig(Builder b) {
        goToMarketAppNotInstall = b.goToMarketAppNotInstall;
        goToMarketAppVersionNotSupport = b.goToMarketAppVersionNotSupport;
        clearTaskFlag = b.clearTaskFlag;
        newTaskFlag = b.newTaskFlag;
        showDefaultLoading = b.showDefaultLoading;
    }

    public static class Builder {
        private boolean goToMarketAppNotInstall = true;
        private boolean goToMarketAppVersionNotSupport = true;
        private boolean clearTaskFlag;
        private boolean newTaskFlag;
        private boolean showDefaultLoading = true;

        public Builder setGoToMargetAppNotInstall(boolean v) {
            goToMarketAppNotInstall = v;
            return this;
        }

        public Builder setGoToMargetAppVersionNotSupport(boolean v) {
            goToMarketAppVersionNotSupport = v;
            return this;
        }

        public Builder setSetClearTaskFlag(boolean v) {
            clearTaskFlag = v;
            return this;
        }

        public Builder setSetNewTaskFlag(boolean v) {
            newTaskFlag = v;
            return this;
        }

        public Builder setShowDefaultLoading(boolean v) {
            showDefaultLoading = v;
            return this;
        }

        public OpenSdkConfig build() {
            return new OpenSdkConfig(this);
        }
    }
}
