/*
 * Holds one static implementation of four image-sharing targets: SMS, WeChat chat, WeChat moments
 * and QQ. Each static _s method forwards to that implementation when one is set and does nothing
 * otherwise.
 */
package net.fennora.sytaren.utils;

import android.app.Activity;

public abstract class ShareHelper {

    /**
     * This field is assigned from outside the class; while it is null, every static share call is
     * a silent no-op.
     */
    public static ShareHelper mInstance;

    public abstract void shareIm2Sms(Activity activity, String imgPath);

    public abstract void shareIm2Wechat(Activity activity, String imgPath);

    public abstract void shareIm2WechatMoments(Activity activity, String imgPath);

    public abstract void shareIm2QQ(Activity activity, String imgPath);


    public static void shareIm2Sms_s(Activity activity, String imgPath) {
        if (mInstance != null) {
            mInstance.shareIm2Sms(activity, imgPath);
        }
    }

    public static void shareIm2Wechat_s(Activity activity, String imgPath) {
        if (mInstance != null) {
            mInstance.shareIm2Wechat(activity, imgPath);
        }
    }

    public static void shareIm2WechatMoments_s(Activity activity, String imgPath) {
        if (mInstance != null) {
            mInstance.shareIm2WechatMoments(activity, imgPath);
        }
    }

    public static void shareIm2QQ_s(Activity activity, String imgPath) {
        if (mInstance != null) {
            mInstance.shareIm2QQ(activity, imgPath);
        }
    }

}
