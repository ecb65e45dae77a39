/*
 * Provides another build's configuration on top of StandardParams, replacing its document
 * addresses, credential values and share image while inheriting the rest, such as navigation mode,
 * feature flags and the music scheme lookup. Credential strings are decoded once, when the class
 * is initialised, and held in private static fields that the getters return as they are. getH5Url
 * and the two push getters return fixed values instead of decoded ones.
 */
package net.fennora.sytaren.config;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.Base64Encoder;

public class NeutralParams extends StandardParams {

    @NonNull
    @Override
    public String getUserAgreement() {
        return "https://publicstore.vendor.example/file/drivepartner/UserAgreement.html";
    }

    /**
     * These private fields are separate from StandardParams' private fields of the same names;
     * only the overriding getters below make callers see these values instead of the base ones.
     */
    private static final String xmlyKey =
            Base64Encoder.decode("");
    private static final String xmlySecret =
            Base64Encoder.decode("");

    private static final String uMengWxKey =
            Base64Encoder.decode("");
    private static final String uMengWxValue =
            Base64Encoder.decode("");
    private static final String uMengQQkey =
            Base64Encoder.decode("");
    private static final String uMengQQValue =
            Base64Encoder.decode("");
    private static final String uMengAppKey =
            Base64Encoder.decode("");
    private static final String uMengPushSecret =
            Base64Encoder.decode("");
    private static final String buglyAppId =
            Base64Encoder.decode("");

    /**
     * Returns null for every page id, the same as the base class.
     */
    @Override
    public String getH5Url(int  H5PageId) {
        return null;
    }

    @NonNull
    @Override
    public String getUserPrivacyPolicy() {
        return "https://publicstore.vendor.example/file/drivepartner/PrivacyPolicy.html";
    }

    @NonNull
    @Override
    public String getBuglyAppId() {
        return buglyAppId;
    }
    /**
     * The four manifest addresses differ from the base class only in the folder they point to.
     */
    @NonNull
    @Override
    public String getCollectedInformationManifestAddress() {
        return "https://publicstore.vendor.example/file/drivepartner/personallist.html";
    }
    @NonNull
    @Override
    public String getPermissionRequestUsedAddress() {
        return "https://publicstore.vendor.example/file/drivepartner/permission.html";
    }

    @NonNull
    @Override
    public String getSharedInformationManifestAddress() {
        return "https://publicstore.vendor.example/file/drivepartner/sharedpersonallist.html";
    }
    @NonNull
    @Override
    public String getThreedSdkDirAddress() {
        return "https://publicstore.vendor.example/file/drivepartner/sdkdirectory.html";
    }
    /**
     * Returned as literals rather than through Base64Encoder like the other credentials in this
     * class.
     */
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
        return uMengWxKey;
    }
    @NonNull
    @Override
    public String getUMengWxValue() {
        return uMengWxValue;
    }
    @NonNull
    @Override
    public String getUMengQQkey() {
        return uMengQQkey;
    }
    @NonNull
    @Override
    public String getUMengQQValue() {
        return uMengQQValue;
    }

    @NonNull
    @Override
    public String getXmlyKey() {
        return xmlyKey;
    }

    @NonNull
    @Override
    public String getXmlySecret() {
        return xmlySecret;
    }
    @NonNull
    @Override
    public String getUMengAppKey() {
        return uMengAppKey;
    }
    @NonNull
    @Override
    public String getUMengPushSecret() {
        return uMengPushSecret;
    }
    @NonNull
    @Override
    public String getWeChatProductId() {
        return "";
    }
    /**
     * Replaces the base class's share image address with this build's own.
     */
    @NonNull
    @Override
    public String getShareLogUrl() {
        return "http://down.vendor.example/banlvlogo.png";
    }
}
