package com.lanrifen.sharesdk.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lanrifen.sharesdk.bean.OAuth;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.bean.WXPayBean;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/** One sharing platform: sign-in, shares to chats and moments, mini programs and pay. */
public interface IAPI {
    boolean register(Context context, OAuth oAuth);

    boolean isAppInstalled();

    void login();

    void handleIntent(Intent intent, IWXAPIEventHandler handler);

    void shareWeChat(ShareDataBean data);

    void shareWeChat(Bitmap bitmap);

    void shareWxWithWebUrl(ShareDataBean data);

    void sharePYQ(Bitmap bitmap);

    void sharePYQWithWebUrl(ShareDataBean data);

    void shareImageToTimeline(Bitmap bitmap);

    void shareVideoPYQ(String videoUrl, String title);

    void shareWeibo(Context context, ShareDataBean data);

    void launchMiniProgram(String path, int type);

    void launchMiniProgram(String userName, String path, int type);

    void launchMiniProgramById(String miniProgramId, String path, int type);

    void wxPay(WXPayBean bean);
}
