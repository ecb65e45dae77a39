/*
 * Dispatches share bridge calls to the IShareService found through ServiceManager. Text and image
 * shares go straight to the service, with this plugin as the listener. Web shares take one of
 * three routes: WBUtils for the AUTHORIZE_SINA media, a mini-program share when isMiniProgramShare
 * holds, or otherwise the service's generic web share. Every handled method replies success as
 * soon as the share is dispatched, not when it finishes. Completed shares are then announced to
 * the page as a share.onShare call, either from the WBUtils listener or from onResult.
 */
package com.ds.partner.plugin;

import android.text.TextUtils;

import com.ds.partner.bean.OpenMiniProgramEntity;
import com.ds.partner.manager.ServiceManager;
import com.ds.partner.service.IShareService;
import com.ds.partner.util.WBUtils;
import com.ds.webview.helper.WebSettingHelper;
import com.ds.webview.jsbrige.JSCallbackContext;
import com.ds.webview.jsbrige.JSPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分享插件
 */

public class SharePlugin extends JSPlugin implements IShareService.ShareCallbackListener {

    public static final String TAG = "SharePlugin";
    public static final String SHARE_RESULT_CALLBACK = "share.onShare";//分享结果回调
    public static final String SHARE_TEXT = "shareText";//分享文字
    public static final String SHARE_IMAGE = "shareImage";//分享图片
    public static final String SHARE_WEB = "shareWeb"; //分享 Web
    public static final String SHARE_WEB_WITH_CHANNEL = "shareWebWithChannel"; //分享 Web
    public static final String SHARE_MINI = "shareMini";//分享小程序


    @Override
    public boolean execute(String method, JSONObject jsonObject, JSCallbackContext callbackContext) throws Exception {
        WebSettingHelper.getShareChannels(jsonObject);

        // The service is looked up on every call, even for methods this plugin does not handle.
        IShareService service = (IShareService) ServiceManager.getService(IShareService.class.getName());

        if (SHARE_IMAGE.equals(method)) {
            // Missing media or imgUrl become empty strings before they reach the service.
            String media = jsonObject.optString("media", "");
            String imgUrl = jsonObject.optString("imgUrl", "");
            service.onShareImage(media, imgUrl, this);
            callbackContext.success();
            return true;
        }

        if (SHARE_TEXT.equals(method)) {
            String text = jsonObject.optString("text", "");
            String media = jsonObject.optString("media", "");
            service.onShareText(media, text, this);
            callbackContext.success();
            return true;
        }

        if (SHARE_WEB.equals(method)) {
            Map<String, Object> webInfo = WebSettingHelper.getShareWebInfo(jsonObject);
            ShareWebInfo shareWebInfo = new ShareWebInfo(webInfo);


            String media = jsonObject.optString("media", "");
            if (AppToolsPlugin.AUTHORIZE_SINA.equals(media)) {
                WBUtils.doWeiboShare(activityInterface.getActivity(), shareWebInfo.getUrl(), shareWebInfo.getDescription(), shareWebInfo.getThumb(), true, new WBUtils.ShareListener() {
                    @Override
                    public void onShareSuccess() {
                        try {
                            JSONObject jsonData = new JSONObject();
                            jsonData.put("status", 1);
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("data", jsonData);
                            jsonObj.put("code", "0");
                            // WBUtils success sends {data:{status:1}, code:"0"} to the
                            // share.onShare handler; failure goes to this call's error callback
                            // instead.
                            callbackContext.callJSMethod(SHARE_RESULT_CALLBACK, jsonObj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onShareFailed() {
                        callbackContext.error("分享失败");
                    }
                });
            } else if (isMiniProgramShare(media, shareWebInfo)) {
                //微信小程序分享
                OpenMiniProgramEntity miniProgramEntity = getMiniProgramInfo(shareWebInfo);
                List<String> imageList = new ArrayList<>();
                imageList.add(shareWebInfo.getThumb());
                // The mini-program share is not given this plugin as a listener, unlike the text,
                // image and generic web routes.
                service.onShareMiniProgram(shareWebInfo, miniProgramEntity);
            } else {
                service.onShareWebInfo(media, shareWebInfo, this);
            }

            // Sent for all three web routes right after dispatch, so a WBUtils failure arrives as
            // an error after this success.
            callbackContext.success();
            return true;
        }
        if (SHARE_WEB_WITH_CHANNEL.equals(method)) {
            callbackContext.success();
            return true;
        }
        return false;
    }


    /**
     * 是否微信小程序
     *
     * @param media       分享渠道
     */
    public final boolean isMiniProgramShare(String media, ShareWebInfo shareWebInfo) {
        // True only for the exact media key compared here, with a non-null info whose extra holds
        // a path with non-empty text; e.g. a path of "" falls back to the generic web share.
        if (!TextUtils.equals(media, "WEIXIN")) {
            return false;
        }
        if (shareWebInfo == null) {
            return false;
        }
        ShareExtra shareExtra = shareWebInfo.getExtra();
        return shareExtra != null && shareExtra.get("path") != null && !TextUtils.isEmpty(shareExtra.get("path").toString());
    }

    /**
     *  微信小程序分享，封装小程序内容信息
     */
    public final OpenMiniProgramEntity getMiniProgramInfo(ShareWebInfo shareWebInfo) {
        ShareExtra shareExtra = shareWebInfo.getExtra();
        // userName defaults to "" and miniProgramType to 0; the (int) cast unboxes, so a stored
        // miniProgramType must be an Integer or a ClassCastException follows.
        if (shareExtra != null && shareExtra.get("path") != null) {

            String path = shareExtra.get("path").toString();

            String userName = "";
            if (shareExtra.get("userName") != null) {
                userName = shareExtra.get("userName").toString();
            }
            TextUtils.isEmpty(userName);

            int miniProgramType = 0;
            if (shareExtra.get("miniProgramType") != null) {
                miniProgramType = (int) shareExtra.get("miniProgramType");
            }
            return new OpenMiniProgramEntity(path, userName, miniProgramType);
        }
        // execute calls this only after isMiniProgramShare has confirmed a path, so there it
        // always gets an entity; other callers may receive null.
        return null;
    }

    @Override
    public void onStart(String msg) {

    }

    @Override
    public void onResult(String msg) {
        // The class keeps no per-call context, so a fresh JSCallbackContext on the plugin's
        // webView is used; unlike the WBUtils path, this event carries no code field.
        JSCallbackContext callbackContext = new JSCallbackContext(webView);
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("status", 1);
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("data", jsonData);
            callbackContext.callJSMethod(SHARE_RESULT_CALLBACK, jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String msg, Object obj) {
    }
}
