/*
 * Builds request signatures. sign joins the current millisecond timestamp, the configured partner
 * app key and an optional data string, passes that through HashUtils.MD5 and upper-cases the
 * result. It returns the sign together with the timestamp, the OS name and the cached app version
 * in a BaseSignBean.
 */
package com.ds.partner.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ds.partner.PartnerSdk;
import com.ds.webview.jsbrige.JSLog;

public class SignUtils {
    public static final String TAG = "SignUtils";
    public static final String uatAppKey = "YOUR_UAT_APP_KEY";
    public static final String prodAppKey = "YOUR_PROD_APP_KEY";
    public static final String debugAppKey = "YOUR_DEBUG_APP_KEY";
    /**
     * Cached versionName that sign fills while it is empty.
     */
    public static String appVersion;

    public static String getAppKey() {
        return PartnerSdk.Config.PARTNER_APP_KEY;
    }

    /**
     * Returns an empty string if the lookup throws. A null context is logged first and then throws
     * inside the try, so it also ends as an empty string.
     */
    public static String getAppVersion(Context context) {
        JSLog.e(TAG, "context是否为空：" + (context == null));
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static BaseSignBean sign(Context context, String data) {
        // The lookup is retried on every call for as long as the cached value stays empty.
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = getAppVersion(context);
        }
        // A null value becomes an empty string, so the signed content never contains the text
        // null.
        if (TextUtils.isEmpty(data)) {
            data = "";
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        // With timestamp 1000, key K and data d, the content is 1000Kd, and its upper-cased MD5
        // becomes the sign.
        String content = timestamp + getAppKey() + data;
        String token = HashUtils.MD5(content).toUpperCase();
        BaseSignBean baseSignBean = new BaseSignBean();
        baseSignBean.setAppVersion(appVersion);
        baseSignBean.setOperateSystem("android");
        baseSignBean.setTimestamp(timestamp);
        baseSignBean.setSign(token);
        return baseSignBean;
    }

    public static BaseSignBean sign(Context context) {
        return sign(context, "");
    }

    /**
     * Holder for the four values produced by sign. operateSystem defaults to android, and sign
     * also sets it explicitly.
     */
    public static class BaseSignBean {
        /**
         * 时间戳
         */
        public String timestamp;
        /**
         * 固定值：android
         */
        public String operateSystem = "android";
        /**
         * 客户端app版本号
         */
        public String appVersion;
        /**
         * 签名
         */
        public String sign;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getOperateSystem() {
            return operateSystem;
        }

        public void setOperateSystem(String operateSystem) {
            this.operateSystem = operateSystem;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
