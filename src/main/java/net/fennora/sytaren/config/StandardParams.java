/*
 * Defines the default value for each configurable setting that subclasses override: page
 * addresses, feature flags, navigation mode and credential strings for several third-party
 * services. Credential values are decoded through Base64Encoder once, at class initialisation,
 * into private static fields read by the getters. Two kinds of value are built at call time. The
 * privacy and agreement addresses are appended to HttpUrlConstant.getH5Url(), and the music scheme
 * is read from the application's manifest metadata through MainApplication's context. Subclasses
 * replace individual getters and inherit the rest.
 */
package net.fennora.sytaren.config;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.Base64Encoder;

public class StandardParams extends KeyParams {


    /**
     * Private, so subclass fields of the same names do not replace these; a subclass must override
     * the matching getter to change what callers see.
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

    @Override
    public String getH5Url(int  H5PageId) {
        // The default for every page id is null; of the subclasses shown, only MotorGYParams maps
        // ids to addresses.
        return null;
    }

    @NonNull
    @Override
    public String getBuglyAppId() {
        return buglyAppId;
    }
    @NonNull
    @Override
    public String getCollectedInformationManifestAddress() {
        return "https://publicstore.vendor.example/file/easydriveassistant/personallist.html";
    }
    @NonNull
    @Override
    public String getPermissionRequestUsedAddress() {
        return "https://publicstore.vendor.example/file/easydriveassistant/permission.html";
    }

    @NonNull
    @Override
    public String getSharedInformationManifestAddress() {
        return "https://publicstore.vendor.example/file/easydriveassistant/sharedpersonallist.html";
    }
    @NonNull
    @Override
    public String getThreedSdkDirAddress() {
        return "https://publicstore.vendor.example/file/easydriveassistant/sdkdirectory.html";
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
    @NonNull
    @Override
    public String getShareLogUrl() {
        return "http://down.vendor.example/logo.png";
    }
    @Override
    public int getNaviMode() {
        // Mode 1 is the default here and is also what MotorGYParams returns.
        return 1;
    }

    @Override
    public String getQQMusicAppId() {
        return "";
    }

    @Override
    public String getQQMusicPublicKey() {
        return "";
    }

    @Override
    public String getQQMusicPrivateKey() {
        return "";
    }

    @Override
    public String getQQMusicScheme() {
        try {
            Context context = MainApplication.getInstance();
            PackageManager pm = context.getPackageManager();
            // Reads the SCHEME_QQ_MUSIC meta-data entry from the application's own manifest;
            // GET_META_DATA is passed so the returned info carries its metaData bundle.
            String s = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("SCHEME_QQ_MUSIC");
            if(s != null && s.length() > 0) {
                return String.format("%s://vendor", s);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failure to find the app's own package is printed, and control continues to the
            // fallback return.
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getPreventDisconnectSetting() {
        return "";
    }

    @Override
    public boolean supportAutoCruise() {
        // Enabled by default; MotorGYParams turns this and the destination feature off.
        return true;
    }

    @Override
    public boolean supportWechatSendDestination() {
        return true;
    }
    @Override
    public String getUserPrivacyPolicy() {
        // Built on each call from whatever HttpUrlConstant.getH5Url() returns at that moment plus
        // a fixed relative path, so it follows that base address.
        return com.rentafen.toolkit.constant.HttpUrlConstant.getH5Url() + "sdk/UserPrivacyPolicy.html";
    }

    @Override
    public String getUserAgreement() {
        return com.rentafen.toolkit.constant.HttpUrlConstant.getH5Url() + "sdk/UserAgreement.html";
    }

    @Override
    public String getMemberAgreement() {
        return "";
    }
    @Override
    public String getXProject() {
        return "";
    }
}
