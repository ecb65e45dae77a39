package com.lanrifen.sharesdk.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanrifen.sharesdk.bean.OAuth;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.bean.WXPayBean;
import com.lanrifen.socialshare.entities.WBShareEntity;
import com.lanrifen.socialshare.utils.SocialUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/** WeChat through its open SDK; every request is refused by the SDK when WeChat is not installed. */
public class WxAPI implements IAPI {
    private static final int THUMB_SIZE = 150;
    private IWXAPI api;
    private OAuth oAuth;

    @Override
    public boolean register(Context context, OAuth oAuth) {
        this.oAuth = oAuth;
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), oAuth.getAppId(), true);
        return api.registerApp(oAuth.getAppId());
    }

    @Override
    public boolean isAppInstalled() {
        return api != null && api.isWXAppInstalled();
    }

    @Override
    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        send(req);
    }

    @Override
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (api != null) api.handleIntent(intent, handler);
    }

    @Override
    public void shareWeChat(ShareDataBean data) {
        WXMiniProgramObject mini = new WXMiniProgramObject();
        mini.webpageUrl = data.getWebpageUrl();
        mini.miniprogramType = data.getMiniprogramType();
        mini.userName = oAuth == null ? null : oAuth.getMiniProgramId();
        mini.path = data.getPath();
        WXMediaMessage msg = new WXMediaMessage(mini);
        msg.title = data.getTitle();
        msg.description = data.getContent();
        msg.thumbData = thumb(data.getBitmap());
        sendMessage(msg, "miniProgram", SendMessageToWX.Req.WXSceneSession);
    }

    @Override
    public void shareWeChat(Bitmap bitmap) {
        shareImage(bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    @Override
    public void shareWxWithWebUrl(ShareDataBean data) {
        shareWeb(data, SendMessageToWX.Req.WXSceneSession);
    }

    @Override
    public void sharePYQ(Bitmap bitmap) {
        shareImage(bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    @Override
    public void sharePYQWithWebUrl(ShareDataBean data) {
        shareWeb(data, SendMessageToWX.Req.WXSceneTimeline);
    }

    @Override
    public void shareImageToTimeline(Bitmap bitmap) {
        sharePYQ(bitmap);
    }

    @Override
    public void shareVideoPYQ(String videoUrl, String title) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        sendMessage(msg, "video", SendMessageToWX.Req.WXSceneTimeline);
    }

    /** Weibo is not a WeChat scene: the share goes through the social helper. */
    @Override
    public void shareWeibo(Context context, ShareDataBean data) {
        if (!(context instanceof Activity)) return;
        String text = TextUtils.isEmpty(data.getWeiBoShareTitle()) ? data.getTitle() : data.getWeiBoShareTitle();
        SocialUtil.socialHelper.shareWB((Activity) context, data.getBitmap() == null
                ? WBShareEntity.createTextInfo(text) : WBShareEntity.createImageTextInfo(data.getBitmap(), text), null);
    }

    @Override
    public void launchMiniProgram(String path, int type) {
        launchMiniProgram(oAuth == null ? null : oAuth.getMiniProgramId(), path, type);
    }

    @Override
    public void launchMiniProgram(String userName, String path, int type) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = type;
        send(req);
    }

    @Override
    public void launchMiniProgramById(String miniProgramId, String path, int type) {
        launchMiniProgram(miniProgramId, path, type);
    }

    @Override
    public void wxPay(WXPayBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.getAppId();
        req.partnerId = bean.getPartnerId();
        req.prepayId = bean.getPrepayId();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNonceStr();
        req.timeStamp = bean.getTimeStamp();
        req.sign = bean.getSign();
        send(req);
    }

    private void shareWeb(ShareDataBean data, int scene) {
        WXWebpageObject web = new WXWebpageObject();
        web.webpageUrl = data.getWebpageUrl();
        WXMediaMessage msg = new WXMediaMessage(web);
        msg.title = data.getTitle();
        msg.description = data.getContent();
        msg.thumbData = thumb(data.getBitmap());
        sendMessage(msg, "webpage", scene);
    }

    private void shareImage(Bitmap bitmap, int scene) {
        if (bitmap == null) return;
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumb(bitmap);
        sendMessage(msg, "img", scene);
    }

    private void sendMessage(WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        send(req);
    }

    private void send(com.tencent.mm.opensdk.modelbase.BaseReq req) {
        if (api != null) api.sendReq(req);
    }

    private static byte[] thumb(Bitmap bitmap) {
        if (bitmap == null) return null;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
