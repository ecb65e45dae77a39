/*
 * Supplies one app variant's fixed values for the parameter contract by overriding StandardParams:
 * SDK keys and secrets, product and push identifiers, and the addresses of policy, agreement,
 * permission and information-list pages. KeyConfig.preInit creates it when the matching variant
 * check in its chain succeeds, and from then on KeyConfig forwards each getter here. The key
 * fields are decoded from Base64 once, when the class is initialized, and their getters return
 * those cached strings, while the other getters return literals. Anything not overridden, such as
 * navigation mode or auto-cruise support, comes from StandardParams.
 */
package net.fennora.sytaren.config;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.Base64Encoder;

public class FordpassParams extends StandardParams {

    //喜马拉雅
    private static final String xmlyKey2 = Base64Encoder.decode("");
    /**
     * Each decode runs once in the static initializer, so every getter call returns the same
     * cached String instead of decoding again; a runtime exception thrown inside a decode would
     * surface as an ExceptionInInitializerError the first time the class is used.
     */
    private static final String xmlySecret2 = Base64Encoder.decode("");
    //友盟key
    private static final String umengWxKey = Base64Encoder.decode("");
    //友盟value
    private static final String umengWxValue = Base64Encoder.decode("");
    //友盟key
    private static final String umengQQKey = Base64Encoder.decode("");
    //友盟value
    private static final String umengQQValue = Base64Encoder.decode("");
    //友盟app key
    private static final String umengAppKey = Base64Encoder.decode("");
    //bugly id
    private static final String buglyAppId2 = Base64Encoder.decode("");


    @Override
    @NonNull
    public String getXmlyKey() {
        return xmlyKey2;
    }

    @Override
    @NonNull
    public String getXmlySecret() {
        return xmlySecret2;
    }


    @Override
    @NonNull
    public String getWeChatProductId() {
        // Overriding with a literal means the StandardParams default for this value is never used
        // for this variant.
        return "";
    }

    @Override
    @NonNull
    public String getPushXiaoMiId() {
        return "";
    }

    @Override
    @NonNull
    public String getPushXiaoMiKey() {
        return "";
    }

    @Override
    @NonNull
    public String getUMengPushSecret() {
        return "";
    }

    @Override
    @NonNull
    public String getSharedInformationManifestAddress() {
        return "https://storage.example/file/littlepass/sharedpersonallist.html";
    }

    @Override
    @NonNull
    public String getCollectedInformationManifestAddress() {
        return "https://storage.example/file/littlepass/personallist.html";
    }



    @Override
    @NonNull
    public String getUMengWxKey() {
        return umengWxKey;
    }

    @Override
    @NonNull
    public String getUMengWxValue() {
        return umengWxValue;
    }

    @Override
    @NonNull
    public String getUMengQQkey() {
        return umengQQKey;
    }

    @Override
    @NonNull
    public String getUMengQQValue() {
        return umengQQValue;
    }


    @Override
    @NonNull
    public String getBuglyAppId() {
        return buglyAppId2;
    }

    @Override
    @NonNull
    public String getUMengAppKey() {
        return umengAppKey;
    }

    @Override
    public String getH5Url(int type) {
        // This method is not annotated NonNull and returns null for every type, so callers of
        // KeyConfig.getH5Url must handle a null address when this variant is active.
        return null;
    }

    @Override
    @NonNull
    public String getShareLogUrl() {
        return "http://static.example/littlepass/icon/littlepasslogo144.png";
    }

    @Override
    @NonNull
    public String getUserPrivacyPolicy() {
        return "https://storage.example/file/littlepass/PrivacyPolicy.html";
    }

    @Override
    @NonNull
    public String getUserAgreement() {
        return "https://storage.example/file/littlepass/UserAgreement.html";
    }

    @Override
    @NonNull
    public String getPermissionRequestUsedAddress() {
        return "https://storage.example/file/littlepass/permission.html";
    }

    @Override
    @NonNull
    public String getThreedSdkDirAddress() {
        return "https://storage.example/file/littlepass/sdkdirectory.html";
    }

    /**
     * KeyConfig returns this only outside SDK mode; when Config.isSdk() is true it asks
     * EcSdkConfig instead, and this override is bypassed.
     */
    @Override
    public String getQQMusicAppId() {
        return "";
    }

    @Override
    public String getQQMusicPrivateKey() {
        return "";
    }

}
