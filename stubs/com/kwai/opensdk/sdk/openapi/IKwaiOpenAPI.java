// Stand-in for the Kwai OpenSDK API interface IKwaiOpenAPI.
package com.kwai.opensdk.sdk.openapi;

import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;

public interface IKwaiOpenAPI {
    void setOpenSdkConfig(OpenSdkConfig config);

    void removeKwaiAPIEventListerer();
}
