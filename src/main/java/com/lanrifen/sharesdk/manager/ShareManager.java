package com.lanrifen.sharesdk.manager;

import android.graphics.Bitmap;

import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.bean.ShareInfo;
import com.lanrifen.sharesdk.bean.WXPayBean;
import com.lanrifen.sharesdk.factory.IAPI;

/**
 * Entry to the WeChat platform registered with {@link ShareSDKManager}: links go to a chat as a
 * mini program card, images to moments. Before registration nothing is installed and shares are
 * dropped.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();
    private final Platform platform = new Platform();

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public Platform getPlatform() {
        return platform;
    }

    public Platform getShareClient() {
        return platform;
    }

    public Platform getWxApi() {
        return platform;
    }

    public Platform getWechatApi() {
        return platform;
    }

    public static class Platform {
        private IAPI api() {
            return ShareSDKManager.getInstance().getWxAPI();
        }

        public boolean isInstalled() {
            IAPI api = api();
            return api != null && api.isAppInstalled();
        }

        /** Shares the link to a WeChat chat. */
        public void share(ShareInfo info) {
            IAPI api = api();
            if (api == null || info == null) return;
            ShareDataBean data = new ShareDataBean();
            data.setWebpageUrl(info.getHtmlUrl());
            data.setPath(info.getUrl());
            data.setTitle(info.getTitle());
            data.setBitmap(info.getThumb());
            api.shareWeChat(data);
        }

        public boolean isWechatInstalled() {
            return isInstalled();
        }

        /** Shares a mini program card to a WeChat chat: url is the fallback web page, path the page in the mini program. */
        public void shareMiniProgram(ShareInfo info) {
            IAPI api = api();
            if (api == null || info == null) return;
            api.shareWeChat(miniProgramData(info));
        }

        /** Shares the same card to WeChat moments, where it opens as the web page. */
        public void shareMoments(ShareInfo info) {
            IAPI api = api();
            if (api == null || info == null) return;
            api.sharePYQWithWebUrl(miniProgramData(info));
        }

        private ShareDataBean miniProgramData(ShareInfo info) {
            ShareDataBean data = new ShareDataBean();
            data.setUserName(info.getMiniProgramId());
            data.setMiniprogramType(info.getMiniProgramType());
            data.setContent(info.getDescription());
            data.setWebpageUrl(info.getUrl());
            data.setPath(info.getPath());
            data.setTitle(info.getTitle());
            data.setBitmap(info.getThumb());
            return data;
        }

        /** Shares the image to WeChat moments. */
        public void shareImage(Bitmap bitmap) {
            shareBitmap(bitmap);
        }

        /** Shares the image to WeChat moments. */
        public void shareBitmap(Bitmap bitmap) {
            IAPI api = api();
            if (api == null || bitmap == null) return;
            api.sharePYQ(bitmap);
        }

        /** Sends the pay request to WeChat; dropped before registration. */
        public void pay(WXPayBean request) {
            IAPI api = api();
            if (api == null || request == null) return;
            api.wxPay(request);
        }
    }
}
