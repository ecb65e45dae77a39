/*
 * Holds the share SDK's process-wide state in one shared instance: the platform API made by
 * register, a dev flag that starts false, and caller-supplied common parameters that supply a user
 * id. getWxAPI returns null until register has been called.
 */
package com.lanrifen.sharesdk.manager;

import android.content.Context;

import com.lanrifen.sharesdk.bean.OAuth;
import com.lanrifen.sharesdk.factory.APIFactory;
import com.lanrifen.sharesdk.factory.IAPI;

public class ShareSDKManager {

    public static final int PLATFORM_WECHAT = 1;

    public boolean isDev;

    public IAPI wxAPI;

    public ShareCommonParams shareCommonParams;

    private ShareSDKManager() {
        isDev = false;
    }

    public static ShareSDKManager getInstance() {
        return ShareSDKManagerInstance.INSTANCE;
    }

    /**
     * 注册分享平台
     */
    public boolean register(Context context, OAuth oAuth) {
        // Each call replaces the stored API with one built for the platform in oAuth, and returns
        // that API's own register result.
        wxAPI = APIFactory.createAPI(oAuth.getPlatform());
        return wxAPI.register(context, oAuth);
    }

    /**
     * 获取注册的微信平台
     */
    public IAPI getWxAPI() {
        return wxAPI;
    }

    public void setShareCommonParams(ShareCommonParams shareCommonParams) {
        this.shareCommonParams = shareCommonParams;
    }

    public ShareCommonParams getShareCommonParams() {
        return shareCommonParams;
    }

    public boolean isDev() {
        return isDev;
    }

    public void setDev(boolean dev) {
        isDev = dev;
    }


    
    public interface ShareCommonParams {
        String getUserId();
    }

    /**
     * Holder class whose INSTANCE is created once when the class is first used, so getInstance
     * always returns the same object.
     */
    public static class ShareSDKManagerInstance {
        public static final ShareSDKManager INSTANCE = new ShareSDKManager();
    }
}
