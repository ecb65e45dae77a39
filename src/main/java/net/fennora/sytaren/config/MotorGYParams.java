/*
 * Supplies one build's fixed configuration by overriding StandardParams: document page addresses,
 * a store page, a share image, navigation mode, two feature flags and third-party credential
 * strings. Most getters return constant literals. Only getPreventDisconnectSetting depends on
 * runtime state, picking its host from Config's sandbox flag. Callers holding a StandardParams
 * reference reach these values through ordinary overriding. Anything not overridden here, such as
 * the music scheme lookup, falls back to the base class.
 */
package net.fennora.sytaren.config;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.Config;

public class MotorGYParams extends StandardParams {

    /**
     * Page ids recognised by getH5Url; any other id leaves the switch unmatched and yields null.
     */
    public static final int H5Page_URL_PRIVACY = 1;
    public static final int H5Page_URL_POLICY = 2;

    /**
     * Static and not an override, so it is reached through the class itself rather than through a
     * StandardParams reference.
     */
    public static String getStoreUrl(){
        return "https://mall.jd.com/index-803196.html";
    }
    @Override
    public String getH5Url(int  H5PageId) {
        // There is no default branch, so an unknown id drops out of the switch to the null return
        // below.
        switch (H5PageId) {

            case H5Page_URL_PRIVACY:
                return "http://publicstore.vendor.example/file/yps/UserAgreement.html";
            case H5Page_URL_POLICY:
                return "http://publicstore.vendor.example/file/yps/PrivacyPolicy.html";

        }
        return null;
    }

    @NonNull
    @Override
    public String getUserAgreement() {
        return "https://publicstore.vendor.example/file/brand/ad/UserAgreement.html";
    }

    @NonNull
    @Override
    public String getUserPrivacyPolicy() {
        return "https://publicstore.vendor.example/file/brand/ad/PrivacyPolicy.html";
    }


    @Override
    public String getMemberAgreement() {
        return "http://publicstore.vendor.example/file/brand/ad/MemberShipAgreement.html";
    }

    @NonNull
    @Override
    public String getBuglyAppId() {
        return "";
    }
    @NonNull
    @Override
    public String getPushXiaoMiId() {
        return "";
    }
    @NonNull
    @Override
    public String getPushXiaoMiKey() {
        return "";
    }

    @NonNull
    @Override
    public String getUMengWxKey() {
        return "";
    }
    @NonNull
    @Override
    public String getUMengWxValue() {
        return "";
    }
    @NonNull
    @Override
    public String getUMengQQkey() {
        return "";
    }
    @NonNull
    @Override
    public String getUMengQQValue() {
        return "";
    }
    @NonNull
    @Override
    public String getUMengAppKey() {
        return "";
    }
    @NonNull
    @Override
    public String getUMengPushSecret() {
        return "";
    }
    @Override
    public int getNaviMode() {
        return 1;
    }

    @NonNull
    @Override
    public String getXmlyKey() {
        return "";
    }

    @NonNull
    @Override
    public String getXmlySecret() {
        return "";
    }

    @Override
    public String getPreventDisconnectSetting() {
        // Sandbox and production differ only in host; both addresses end with the model= parameter
        // left without a value.
        String url;
        if (Config.get().isSandbox()) {
            url = "https://sm.vendor.example/help/motor_abnormal_main?AppName=motogy&Language=zh&model=";
        } else {
            url = "https://m.vendor.example/help/motor_abnormal_main?AppName=motogy&Language=zh&model=";
        }
        return url;
    }

    @Override
    public boolean supportAutoCruise() {
        // Turns off both features that StandardParams enables, this one and the
        // destination-sending flag below.
        return false;
    }

    @Override
    public boolean supportWechatSendDestination() {
        return false;
    }
    @NonNull
    @Override
    public String getWeChatProductId() {
        return "58730";
    }
    @NonNull
    @Override
    public String getShareLogUrl() {
        return "http://publicstore.vendor.example/motor/LOGO.png";
    }
    @Override
    public String getXProject() {
        return "";
    }

}
