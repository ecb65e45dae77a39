/*
 * Wraps the Weibo SDK for login and for sharing text with an optional network image, keeping all
 * state in static fields. initSdk must run first with app key and redirect URL configured, because
 * every auth and share call goes through the mWBAPI it creates. A share stores the activity and
 * text and downloads the image on a pool thread via saveFileRunnable. messageHandler then builds
 * the message on the main thread and hands it to the SDK. The host activity forwards its results
 * to onActivityResult, which uses the action field to route them to the share callback or to the
 * auth callback.
 */
package com.ds.partner.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.ds.partner.PartnerSdk;
import com.ds.webview.jsbrige.JSLog;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class WBUtils {
    public static final String TAG = "WBUtils";

    public static final String ACTION_AUTH = "action_auth";
    public static final String ACTION_SHARE = "action_share";

    /**
     * Share request state written by doWeiboShare and read later by messageHandler; a second share
     * before the first is posted overwrites it.
     */
    public static Activity mContext;
    public static String mContent;
    /**
     * Downloaded image for the pending share; recycled and cleared in onActivityResult once the
     * share result returns.
     */
    public static Bitmap bitmap;
    public static String mImagePath;

    /**
     * Set to ACTION_AUTH or ACTION_SHARE by the latest request; onActivityResult routes on it,
     * treating the initial empty value as auth.
     */
    public static String action = "";
    public static IWBAPI mWBAPI;
    /**
     * Called from the share callback in onActivityResult; doWeiboShare stores it before its
     * install check, and each call replaces it.
     */
    public static ShareListener shareListener;

    /**
     * 初始化微博SDK
     *
     * @param context
     */
    public static void initSdk(Context context) {
        if (hasConfig()) {
            // Only the key and redirect URL are checked; SCOPE is passed as it is.
            AuthInfo authInfo = new AuthInfo(context, PartnerSdk.Config.WB_APP_KY, PartnerSdk.Config.WB_REDIRECT_URL, PartnerSdk.Config.SCOPE);
            mWBAPI = WBAPIFactory.createWBAPI(context);
            mWBAPI.setLoggerEnable(true);
            mWBAPI.registerApp(context, authInfo);
        } else {
            // mWBAPI is left unset here, so the auth and share methods need a configured initSdk
            // call beforehand.
            JSLog.e(TAG, "WB authorize ----  not config");
        }
    }

    /**
     * 是否已配置微博AppKey和回调地址
     *
     * @return
     */
    public static boolean hasConfig() {
        if (!TextUtils.isEmpty(PartnerSdk.Config.WB_APP_KY) && !TextUtils.isEmpty(PartnerSdk.Config.WB_REDIRECT_URL)) {
            return true;
        }
        return false;
    }

    /**
     * 通过微博客户端授权
     *
     * @param activity
     * @param wbAuthListener
     */
    public static void startClientAuth(Activity activity, WbAuthListener wbAuthListener) {
        // action is set before the install check, so even when the client is missing a later
        // result is routed as auth.
        action = ACTION_AUTH;

        if (!AppUtil.isAppInstalled(activity, "com.sina.weibo")) {
            ToastUtil.showMessage(activity, "请前往应用市场安装微博App");
            return;
        }
        mWBAPI.authorizeClient(activity, wbAuthListener);
    }

    /**
     * Web页面授权
     *
     * @param activity
     * @param wbAuthListener
     */
    public static void startWebAuth(Activity activity, WbAuthListener wbAuthListener) {
        action = ACTION_AUTH;

        // Unlike startClientAuth there is no install check, so this path is taken whether or not
        // the Weibo client is present.
        mWBAPI.authorizeWeb(activity, wbAuthListener);
    }

    /**
     * 处理分享或授权的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        // The share has already been handed to the SDK by now, so the image is recycled first;
        // clearing the field keeps a later share from reusing it.
        if (ACTION_SHARE.equals(action)) {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            mWBAPI.doResultIntent(data, new WbShareCallback() {
                @Override
                public void onComplete() {
                    ToastUtils.showShort("分享成功");
                    shareListener.onShareSuccess();
                }

                @Override
                public void onError(UiError error) {
                    ToastUtils.showShort("分享失败:" + error.errorMessage);
                    // Errors and cancels both report onShareFailed, so the listener cannot tell
                    // them apart; only the toast text differs.
                    shareListener.onShareFailed();
                }

                @Override
                public void onCancel() {
                    ToastUtils.showShort("用户取消分享");
                    shareListener.onShareFailed();
                }
            });
        } else {
            // Any action other than share, including the initial empty one, is passed to the auth
            // callback.
            mWBAPI.authorizeCallback(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 分享文字和网络图片到微博
     *
     * @param title
     * @param content
     * @param imagePath
     */
    public static void doWeiboShare(Activity context, String title, String content, String imagePath, boolean isShowShareDialog, ShareListener listener) {
        shareListener = listener;
        boolean hasWeiboApp = isInstallWeibo(context);
        if (!hasWeiboApp) {
            ToastUtil.showMessage(context, "请前往应用市场安装微博App");
            return;
        }

        action = ACTION_SHARE;

        mContext = context;
        mContent = content;

        // With no image path the handler gets -1 at once, so a text-only message is shared without
        // any download; mImagePath keeps its earlier value but is not read on that path.
        if (!TextUtils.isEmpty(imagePath)) {
            mImagePath = imagePath;
            AsyncTask.THREAD_POOL_EXECUTOR.execute(saveFileRunnable);
        } else {
            messageHandler.sendEmptyMessage(-1);
        }
    }

    public static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            Message message = messageHandler.obtainMessage();
            // Download failure leaves bitmap null; what is then -1 so only the text is shared.
            bitmap = netToLoacalBitmap(mImagePath);
            message.what = bitmap != null ? 0 : -1;
            messageHandler.sendMessage(message);
        }
    };

    @SuppressLint("HandlerLeak")
    public static Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

            // what == 0 表示已下载图片，需要附带图片
            if (msg.what == 0) {
                ImageObject imageObject = new ImageObject();
                imageObject.setImageData(bitmap);
                weiboMessage.imageObject = imageObject;
            }

            TextObject textObject = new TextObject();
            textObject.text = mContent;
            weiboMessage.textObject = textObject;


            // mContext and mContent are those stored by the latest doWeiboShare call.
            mWBAPI.shareMessage(mContext, weiboMessage, true);
        }
    };

    public static Bitmap netToLoacalBitmap(String imgPath) {
        try {
            URL url = new URL(imgPath);
            // Reads the whole response through 1 KB buffers into memory, then decodes it; I/O
            // failures print and return null, and undecodable bytes also yield null from
            // decodeByteArray.
            BufferedInputStream bufIn = new BufferedInputStream(url.openStream(), 1024);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(baos, 1024);
            copy(bufIn, out);
            // Flushing pushes the last buffered bytes into baos before it is read; without it up
            // to 1 KB could be missing from the array.
            out.flush();
            byte[] byte_arr = baos.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(byte_arr, 0, byte_arr.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies in 1 KB chunks until read returns -1 and closes neither stream, leaving that to the
     * caller.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * 是否安装了微博app
     */
    public static boolean isInstallWeibo(Context context) {
        return AppUtil.isAppInstalled(context, "com.sina.weibo");
    }

    /**
     * A single stored instance serves every share, replaced on each doWeiboShare call.
     */
    public interface ShareListener {
        void onShareSuccess();

        void onShareFailed();
    }
}
