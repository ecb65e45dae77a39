/*
 * Builds a room invitation (title, body and link) from the room's share template or from
 * string-resource defaults. It then sends the invitation to one of three share platforms through
 * the Umeng bridge, or to the SMS composer through an intent. Each share method reads the stored
 * nickname, URL-encodes it as the inviter, asks the IM store for the room's template, expands the
 * template URL in fillShareData, and falls back to resources when a needed value is empty. Share
 * results come back through one shared listener. The object is a lazily created singleton that
 * also registers itself as ShareHelper's instance until onDestroy clears both references.
 */
package net.fennora.sytaren.system.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.SharePlatform;
import net.fennora.sytaren.bridge.UmengBridge;
import net.fennora.sytaren.bridge.UmengShareListener;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.im.IStore;
import net.fennora.sytaren.im.bean.ShareTemplate;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ShareHelper;
import net.fennora.sytaren.utils.SpUtil;

import org.jetbrains.annotations.NotNull;

public class ShareHelperImpl extends ShareHelper {

    private static final String TAG = "ShareHelperImpl";

    /**
     * SHARE_TYPE_CHAT is the value used for __TYPE__ in fillShareData and as the type argument of
     * the default URL format, where it appears as the string "1".
     */
    public static final int SHARE_TYPE_CHAT = 0X1;
    public static final int SHARE_TYPE_NAVI = 0X2;

    /**
     * 分享回调
     */
    private final UmengShareListener mShareCallback = new UmengShareListener() {
        // Success only logs and shows a toast; unlike onError, it does not dismiss the shared
        // dialog.
        @Override
        public void onResult(@NonNull SharePlatform platform) {
            L.d(TAG, "onResult() ->>> " + platform);
            CToast.show(R.string.success_shared);
        }

        @Override
        public void onError(@NonNull SharePlatform platform, @NonNull Throwable e) {
            // Dismissing the dialog and showing the toast are posted to the main thread, so this
            // path does not depend on which thread reports the error; the toast shows the
            // throwable's raw message.
            L.e(TAG, e, "onError() ->>> " + platform);
            CBThreadPoolExecutor.runOnMainThread(() -> {
                SytarenDialogUtil.dismiss();
                CToast.show(e.getMessage());
            });
        }

        // Cancel is only logged: no toast appears and the dialog is left as it is.
        @Override
        public void onCancel(@NonNull SharePlatform platform) {
            L.v(TAG, "onCancel() ->>> " + platform);
        }

        @Override
        public void onStart(@NonNull SharePlatform platform) {
        }
    };

    /**
     * Null until the first getInstance call, and null again after onDestroy.
     */
    @Nullable
    private static ShareHelperImpl sShareHelper = null;

    /**
     * Application context, so fillShareData can read the user id and package name without holding
     * on to an Activity.
     */
    private final @NonNull Context mAppContext = MainApplication.getInstance();

    /**
     * Registers the new object as ShareHelper's static instance, so callers going through the base
     * class reach this implementation; only getInstance constructs it.
     */
    private ShareHelperImpl() {
        ShareHelper.mInstance = this;
    }

    /**
     * Synchronized so that two threads calling this first cannot each create and register their
     * own instance.
     */
    @NotNull
    static public synchronized ShareHelperImpl getInstance() {
        if (sShareHelper == null) {
            sShareHelper = new ShareHelperImpl();
        }
        return sShareHelper;
    }

    /**
     * Drops both references; a later getInstance builds a fresh instance and registers it again.
     */
    public void onDestroy() {
        if (sShareHelper != null) {
            sShareHelper = null;
        }
        ShareHelper.mInstance = null;
    }

    /**
     * Returns silently for a null Activity; otherwise the share result arrives later through
     * mShareCallback, or the method stops early when the client package is absent.
     */
    @Override
    public void shareIm2Wechat(Activity owner, @NonNull String roomId) {
        if (owner == null) {
            return;
        }
        String titleWechat = "";
        String shareUrl = "";
        String contentWeChat = "";
        String url = KeyConfig.get().getShareLogUrl();
        // The nickname is empty if it was never stored. It is URL-encoded so it can sit in a query
        // string, e.g. "a b" becomes "a+b"; UTF-8 is always available in Java, so the catch only
        // logs and would leave the raw nickname.
        String invitor = SpUtil.getString(owner, "nick_name", "");
        try {
            if (!TextUtils.isEmpty(invitor)) {
                invitor = URLEncoder.encode(invitor, "UTF-8");
            }
        } catch (UnsupportedEncodingException exp) {
            L.e(TAG, exp);
        }

        // With no store, or no template for this room, every field stays empty and the defaults
        // below are used.
        IStore store = ImDispatcher.get().getStore();
        ShareTemplate shareTemplate = store == null ? null : store.getShareTemplate(roomId);
        if (shareTemplate != null) {
            titleWechat = shareTemplate.getWechatTitle();
            contentWeChat = shareTemplate.getWechatContent();
            url = shareTemplate.getShareUrl();
            // Only a non-empty template URL is expanded; otherwise shareUrl stays empty, which
            // forces the fallback.
            if (!TextUtils.isEmpty(url)){
                shareUrl = fillShareData(url, roomId, invitor);
            }
        }
        // All three values are replaced together when any one is empty, e.g. a template with title
        // and content but no URL still gets the default title and content. The default link fills
        // share_default_url with the environment page URL, the chat type "1", the room id and the
        // encoded inviter.
        if (TextUtils.isEmpty(titleWechat) || TextUtils.isEmpty(contentWeChat) || TextUtils.isEmpty(shareUrl)) {
            titleWechat = owner.getString(R.string.share_wechat_title);
            contentWeChat = owner.getString(R.string.share_wechat_content);
            String format = owner.getString(R.string.share_default_url);
            shareUrl = String.format(format, Config.get().getEnvironment().getUrlPage(), Integer.toString(SHARE_TYPE_CHAT), roomId, invitor);
        }
        PackageManager packageManager = owner.getPackageManager();
        // getLaunchIntentForPackage returns null when the client package is not installed or has
        // no launcher activity; then the dialog is dismissed, a toast explains why, and nothing is
        // shared.
        boolean installed = packageManager.getLaunchIntentForPackage("com.tencent.mm") != null;
        if (!installed) {
            SytarenDialogUtil.dismiss();
            CToast.show(R.string.share_not_have_wechat_client);
            return;
        }
        UmengBridge.getImpl().share(owner, shareUrl, titleWechat, contentWeChat, SharePlatform.WEIXIN, mShareCallback);
    }

    /**
     * Same steps, template fields and install check as shareIm2Wechat, but the share goes to the
     * WEIXIN_CIRCLE platform.
     */
    @Override
    public void shareIm2WechatMoments(Activity owner, @NonNull String roomId) {
        if (owner == null) {
            return;
        }
        String titleWechat = "";
        String shareUrl = "";
        String contentWeChat = "";
        String url = KeyConfig.get().getShareLogUrl();
        String invitor = SpUtil.getString(owner, "nick_name", "");
        try {
            if (!TextUtils.isEmpty(invitor)) {
                invitor = URLEncoder.encode(invitor, "UTF-8");
            }
        } catch (UnsupportedEncodingException exp) {
            L.e(TAG, exp);
        }

        IStore store = ImDispatcher.get().getStore();
        ShareTemplate shareTemplate = store == null ? null : store.getShareTemplate(roomId);
        if (shareTemplate != null) {
            titleWechat = shareTemplate.getWechatTitle();
            contentWeChat = shareTemplate.getWechatContent();
            url = shareTemplate.getShareUrl();
            if (!TextUtils.isEmpty(url)) {
                shareUrl = fillShareData(url, roomId, invitor);
            }
        }
        if (TextUtils.isEmpty(titleWechat) || TextUtils.isEmpty(contentWeChat) || TextUtils.isEmpty(shareUrl)) {
            titleWechat = owner.getString(R.string.share_wechat_title);
            contentWeChat = owner.getString(R.string.share_wechat_content);
            String format = owner.getString(R.string.share_default_url);
            shareUrl = String.format(format, Config.get().getEnvironment().getUrlPage(), Integer.toString(SHARE_TYPE_CHAT), roomId, invitor);
        }
        PackageManager packageManager = owner.getPackageManager();
        boolean installed = packageManager.getLaunchIntentForPackage("com.tencent.mm") != null;
        if (!installed) {
            SytarenDialogUtil.dismiss();
            CToast.show(R.string.share_not_have_wechat_client);
            return;
        }
        UmengBridge.getImpl().share(owner, shareUrl, titleWechat, contentWeChat, SharePlatform.WEIXIN_CIRCLE, mShareCallback);
    }


    /**
     * Same flow as the other two share methods, but it reads the template's QQ title and content,
     * falls back to the QQ string resources, and checks a different client package before sharing
     * to SharePlatform.QQ.
     */
    @Override
    public void shareIm2QQ(Activity owner, @NonNull String roomId) {
        if (owner == null) {
            return;
        }
        String titleQQ = "";
        String shareUrl = "";
        String contentQQ = "";
        String url = KeyConfig.get().getShareLogUrl();
        String invitor = SpUtil.getString(owner, "nick_name", "");
        try {
            if (!TextUtils.isEmpty(invitor)) {
                invitor = URLEncoder.encode(invitor, "UTF-8");
            }
        } catch (UnsupportedEncodingException exp) {
            L.e(TAG, exp);
        }

        IStore store = ImDispatcher.get().getStore();
        ShareTemplate shareTemplate = store == null ? null : store.getShareTemplate(roomId);
        if (shareTemplate != null) {
            titleQQ = shareTemplate.getQqTitle();
            contentQQ = shareTemplate.getQqContent();
            url = shareTemplate.getShareUrl();
            if (!TextUtils.isEmpty(url)){
                shareUrl = fillShareData(url, roomId, invitor);
            }
        }
        if (TextUtils.isEmpty(titleQQ) || TextUtils.isEmpty(contentQQ) || TextUtils.isEmpty(shareUrl)) {
            titleQQ = owner.getString(R.string.share_qq_title);
            contentQQ = owner.getString(R.string.share_qq_content);
            String format = owner.getString(R.string.share_default_url);
            shareUrl = String.format(format, Config.get().getEnvironment().getUrlPage(), Integer.toString(SHARE_TYPE_CHAT), roomId, invitor);
        }

        PackageManager packageManager = owner.getPackageManager();
        boolean installed = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq") != null;
        if (!installed) {
            SytarenDialogUtil.dismiss();
            CToast.show(R.string.share_not_have_QQ_client);
            return;
        }
        UmengBridge.getImpl().share(owner, shareUrl, titleQQ, contentQQ, SharePlatform.QQ, mShareCallback);
    }

    /**
     * Builds one text body instead of a title, content and link, and hands it to the system SMS
     * composer; there is no install check here.
     */
    @Override
    public void shareIm2Sms(Activity owner, @NonNull String roomId) {
        if (owner == null) {
            return;
        }
        String shareUrl = "";
        String invitor = SpUtil.getString(owner, "nick_name", "");
        try {
            if (!TextUtils.isEmpty(invitor)) {
                invitor = URLEncoder.encode(invitor, "UTF-8");
            }
        } catch (UnsupportedEncodingException exp) {
            L.e(TAG, exp);
        }
        String contentSms = "";

        IStore store = ImDispatcher.get().getStore();
        ShareTemplate shareTemplate = store == null ? null : store.getShareTemplate(roomId);
        if (shareTemplate != null) {
            String url = shareTemplate.getShareUrl();
            if (!TextUtils.isEmpty(url)){
                shareUrl = fillShareData(url, roomId, invitor);
            }
            contentSms = shareTemplate.getSmsContent();
            // Placeholders are expanded only when both the body and the link exist, and the
            // literal two-character sequence backslash-n becomes a space. For example, "Join
            // __ROOMID__: __URL__" with room 42 becomes "Join 42: " followed by the expanded link.
            if (!TextUtils.isEmpty(contentSms) && !TextUtils.isEmpty(shareUrl)) {
                contentSms = contentSms.replace("__ROOMID__", roomId).replace("__URL__", shareUrl).replace("\\n", " ");
            }

        }
        // Only an empty body triggers the fallback; a default link is then built as in the other
        // methods and placed into share_sms_content together with the room id.
        if (TextUtils.isEmpty(contentSms)) {
            String format = owner.getString(R.string.share_default_url);
            shareUrl =  String.format(format, Config.get().getEnvironment().getUrlPage(), Integer.toString(SHARE_TYPE_CHAT), roomId, invitor);
            contentSms = String.format(owner.getResources().getString(R.string.share_sms_content), roomId, shareUrl);
        }
        // "smsto:" with no number opens the composer with no recipient, and the body goes in the
        // sms_body extra; setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK.
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("sms_body", contentSms);
        owner.startActivity(it);
    }

    /**
     * Plain text substitution of six placeholders, each replacing every occurrence; unknown
     * placeholders stay as they are. __TYPE__ is always the chat type, and __TIME__ is the current
     * epoch milliseconds, so two calls give different URLs. For example,
     * ".../r?id=__ROOMID__&t=__TYPE__" with room 42 gives ".../r?id=42&t=1".
     */
    private String fillShareData(String urlFormat, @NonNull String roomId, @NonNull String invitor) {
        String url = urlFormat;
        url = url.replace("__TYPE__", Integer.toString(SHARE_TYPE_CHAT));
        url = url.replace("__ROOMID__", roomId);
        url = url.replace("__INVITOR__", invitor);
        url = url.replace("__USERID__", Accounts.getUserId(mAppContext));
        url = url.replace("__PACKAGENAME__", mAppContext.getPackageName());
        url = url.replace("__TIME__", String.valueOf(System.currentTimeMillis()));
        return url;
    }

}
