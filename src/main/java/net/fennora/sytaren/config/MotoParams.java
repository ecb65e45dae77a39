/*
 * Supplies parameter values for a variant that returns empty literals for its music-source keys
 * and most SDK keys. It sets its own navigation mode, product and music app identifiers,
 * crash-report id, and policy, agreement, permission and information-list addresses. It turns
 * auto-cruise off, turns destination sending on, and supplies a help address for the
 * prevent-disconnect setting. getH5Url maps the two public type constants to fixed pages.
 * KeyConfig uses the navigation mode, destination sending and music credentials from here only
 * outside SDK mode, because EcSdkConfig answers those in SDK mode.
 */
package net.fennora.sytaren.config;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.Base64Encoder;

public class MotoParams extends StandardParams {

    /**
     * These are the public type codes getH5Url accepts; any other int makes it return null.
     */
    public static final int H5Page_URL_PRIVACY = 1;
    public static final int H5Page_URL_POLICY = 2;

    /**
     * Decoded once at class initialization and returned unchanged on every getBuglyAppId call.
     */
    private static final String buglyAppId3 = Base64Encoder.decode("");

    @Override
    public int getNaviMode() {
        // KeyConfig.getNaviMode returns this only when Config.isSdk() is false.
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

    @NonNull
    @Override
    public String getWeChatProductId() {
        return "58730";
    }

    @Override
    public String getQQMusicAppId() {
        return "139";
    }

    @Override
    public String getQQMusicPrivateKey() {
        return "";
    }

    @NonNull
    @Override
    public String getPushXiaoMiId() {
        return null;
    }

    @NonNull
    @Override
    public String getPushXiaoMiKey() {
        return null;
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
    public String getUMengPushSecret() {
        return "";
    }

    @Override
    @NonNull
    public String getSharedInformationManifestAddress() {
        return "https://storage.example/file/motofun/ad/sharedpersonallist.html";
    }

    @Override
    @NonNull
    public String getCollectedInformationManifestAddress() {
        return "https://storage.example/file/motofun/ad/personallist.html";
    }

    @NonNull
    @Override
    public String getUMengAppKey() {
        return "";
    }

    @NonNull
    @Override
    public String getBuglyAppId() {
        return buglyAppId3;
    }

    @Override
    public String getH5Url(int type) {
        // Types 1 and 2 each select one fixed page; there is no default branch, so any other value
        // falls through to the null below.
        switch (type) {
            case H5Page_URL_PRIVACY:
                return "http://storage.example/file/yps/UserAgreement.html";
            case H5Page_URL_POLICY:
                return "http://storage.example/file/yps/PrivacyPolicy.html";
        }
        return null;
    }

    @NonNull
    @Override
    public String getShareLogUrl() {
        return "http://storage.example/motor/LOGO.png";
    }

    @NonNull
    @Override
    public String getUserPrivacyPolicy() {
        return "http://storage.example/file/motofun/ad/PrivacyPolicy.html";
    }

    @NonNull
    @Override
    public String getUserAgreement() {
        return "http://storage.example/file/motofun/ad/UserAgreement.html";
    }

    @NonNull
    @Override
    public String getPermissionRequestUsedAddress() {
        return "https://storage.example/file/motofun/ad/permission.html";
    }

    @NonNull
    @Override
    public String getThreedSdkDirAddress() {
        return "https://storage.example/file/motofun/ad/sdkdirectory.html";
    }

    /**
     * KeyConfig.supportAutoCruise forwards this in every mode, with no SDK override, so
     * auto-cruise stays off for this variant even in SDK mode.
     */
    @Override
    public boolean supportAutoCruise() {
        return false;
    }

    /**
     * In SDK mode KeyConfig ignores this value and asks EcSdkConfig instead.
     */
    @Override
    public boolean supportWechatSendDestination() {
        return true;
    }

    @Override
    public String getPreventDisconnectSetting() {
        return "https://help.example/help/motor_abnormal_main?AppName=MotoFUN&Language=zh&model=";
    }
}
