/*
 * Defines the abstract contract that every variant parameter class fulfils; KeyConfig extends it
 * too so it can stand in for any variant. Most members are abstract getters for SDK keys,
 * identifiers, page addresses and feature switches. NonNull marks those that must return a string,
 * while unannotated ones such as getH5Url and getMemberAgreement may return null. Two members
 * carry shared defaults: getXProject returns an empty string unless overridden, and
 * getQQMusicScheme builds a URI from the application's manifest meta-data.
 */
package net.fennora.sytaren.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.MainApplication;

public abstract class KeyParams {

    public abstract @NonNull String getXmlyKey();

    public abstract @NonNull String getXmlySecret();

    public abstract @NonNull String getWeChatProductId();

    public abstract @NonNull String getPushXiaoMiId();

    public abstract @NonNull String getPushXiaoMiKey();

    public abstract @NonNull String getUMengPushSecret();

    public abstract @NonNull
    String getSharedInformationManifestAddress();

    public abstract @NonNull
    String getCollectedInformationManifestAddress();


    public abstract @NonNull
    String getUMengWxKey();

    //友盟value
    public abstract @NonNull
    String getUMengWxValue();

    //友盟key
    public abstract @NonNull
    String getUMengQQkey();

    //友盟value
    public abstract @NonNull
    String getUMengQQValue();


    //友盟app key
    public abstract @NonNull
    String getUMengAppKey();

    //bugly id
    public abstract @NonNull
    String getBuglyAppId();

    /**
     * KeyConfig answers with the SDK's value instead of this one whenever Config.isSdk() is true.
     */
    public abstract int getNaviMode();

    public abstract boolean supportAutoCruise();

    public String getXProject() {
        return "";
    }

    public abstract String getH5Url(int type);

    public abstract @NonNull String getShareLogUrl();


    public abstract String getPreventDisconnectSetting();

    public abstract @NonNull
    String getUserPrivacyPolicy();

    public abstract @NonNull
    String getUserAgreement();

    public abstract String getMemberAgreement();

    public abstract @NonNull
    String getPermissionRequestUsedAddress();

    public abstract @NonNull
    String getThreedSdkDirAddress();

    public abstract boolean supportWechatSendDestination();

    public abstract String getQQMusicAppId();

    public abstract String getQQMusicPrivateKey();

    public abstract String getQQMusicPublicKey();

    public String getQQMusicScheme() {
        try {
            Context context = MainApplication.getInstance();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            String scheme = appInfo.metaData.getString("SCHEME_QQ_MUSIC");
            if (scheme != null && scheme.length() > 0) {
                return String.format("%s://app.example", scheme);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

}
