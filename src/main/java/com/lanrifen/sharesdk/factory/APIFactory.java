package com.lanrifen.sharesdk.factory;

import com.lanrifen.sharesdk.manager.ShareSDKManager;

/** Makes the API object of a platform; only WeChat is known. */
public class APIFactory {
    public static IAPI createAPI(int platform) {
        if (platform == ShareSDKManager.PLATFORM_WECHAT) {
            return new WxAPI();
        }
        throw new IllegalArgumentException("unknown share platform " + platform);
    }
}
