// Stand-in for the Kwai OpenSDK API KwaiOpenAPI: keeps the settings; there is no event channel.
package com.kwai.opensdk.sdk.openapi;

import android.content.Context;

import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;

public class KwaiOpenAPI implements IKwaiOpenAPI {
    private OpenSdkConfig config;

    public KwaiOpenAPI(Context context) {
    }

    @Override
    public void setOpenSdkConfig(OpenSdkConfig config) {
        this.config = config;
    }

    @Override
    public void removeKwaiAPIEventListerer() {
    }
}
