/*
 * Acts as the process-wide facade that answers every parameter query for the running app variant.
 * It holds one KeyParams delegate chosen in preInit from the Config variant checks. When
 * Config.isSdk() is true, it also uses an EcSdkConfig that is pre-initialized, initialized and
 * destroyed alongside the app, and that overrides navigation mode, disconnection, music
 * credentials and destination sending. The intended order is get(), then preInit, then init, with
 * onDestroy at shutdown; getters called before preInit answer from a StandardParams default. Most
 * other getters forward to the delegate unchanged.
 */
package net.fennora.sytaren.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.PSNCache;
import net.fennora.sytaren.utils.Config;

public class KeyConfig extends KeyParams {

    /**
     * Created lazily by get() and null until the first call.
     */
    private static KeyConfig instance;

    /**
     * Starts as StandardParams so getters work before preInit; each preInit call replaces it and
     * never sets it to null.
     */
    private @NonNull KeyParams params = new StandardParams();
    /**
     * Created together with the singleton and kept for its whole lifetime; only the SDK-mode
     * branches consult it, except supportXMLY, which asks it in every mode.
     */
    private final @NonNull EcSdkConfig ecSdkConfig = new EcSdkConfig();

    private KeyConfig() {
    }

    /**
     * The outer null test skips locking once the instance exists, and the inner test under the
     * class lock stops two threads that both saw null from each creating an instance.
     */
    public static KeyConfig get() {
        if (instance == null) {
            synchronized (KeyConfig.class) {
                if (instance == null) {
                    instance = new KeyConfig();
                }
            }
        }

        return instance;
    }

    @NonNull
    public static EcSdkConfig sdkConfig() {
        return get().ecSdkConfig;
    }

    /**
     * Convenience form for callers that have no version: it passes an empty version and a null
     * config object.
     */
    public void preInit() {
        preInit("", null);
    }

    /**
     * The variant checks run in a fixed order and the first true one wins, so if two Config flags
     * were both true the earlier branch decides; when none is true, StandardParams is used.
     * Calling this again replaces the delegate.
     */
    public void preInit(@Nullable String version, @Nullable EcConfig config) {
        if (Config.isNeutral()) {
            params = new NeutralParams();
        } else if (Config.isFord()) {
            params = new FordpassParams();
        } else if (Config.isLHU()) {
            params = new LHUParams();
        } else if (Config.isMoto()) {
            params = new MotoParams();
        } else if (Config.isEasyRide()) {
            params = new EasyRideParams();
        } else if (Config.isMotorGy()) {
            params = new MotorGYParams();
        } else {
            params = new StandardParams();
        }

        if (Config.isSdk()) {
            PSNCache.getCache().preInit(version);
            // The cache and the dispatch URL for the current environment are prepared before
            // ecSdkConfig.preInit(version) runs, in that order.
            ecSdkConfig.setDispatchUrl(Config.get().getEnvironment().getUrl_japi());
            ecSdkConfig.preInit(version);
        }
    }

    /**
     * Acts only in SDK mode and is expected to run after preInit has set the dispatch URL.
     */
    public void init() {
        if (Config.isSdk()) {
            ecSdkConfig.init();
        }
    }

    public void onDestroy() {
        if (Config.isSdk()) {
            ecSdkConfig.onDestroy();
        }
    }

    /**
     * In SDK mode the value supported by the SDK replaces the variant's value entirely.
     */
    @Override
    public int getNaviMode() {
        if (Config.isSdk()) {
            return ecSdkConfig.supportNaviMode();
        }
        return params.getNaviMode();
    }

    @Override
    public boolean supportAutoCruise() {
        return params.supportAutoCruise();
    }

    /**
     * Not part of KeyParams; outside SDK mode it reports disconnection as supported for every
     * variant.
     */
    public boolean supportDisconnect() {
        if (Config.isSdk()) {
            return ecSdkConfig.supportDisconnection();
        }
        return true;
    }

    @Override
    public String getXProject() {
        return params.getXProject();
    }

    /**
     * Radio support is exactly the result of supportXMLY, with no separate setting.
     */
    public boolean supportRadio() {
        return supportXMLY();
    }

    @Override
    public String getH5Url(int type) {
        return params.getH5Url(type);
    }

    @Override
    @NonNull
    public String getXmlyKey() {
        return params.getXmlyKey();
    }

    @Override
    @NonNull
    public String getXmlySecret() {
        return params.getXmlySecret();
    }

    /**
     * Returns false for the LHU, EasyRide and MotorGy variants regardless of their keys. For the
     * other variants the answer comes from EcSdkConfig even when Config.isSdk() is false, unlike
     * the other SDK overrides here, which check SDK mode first.
     */
    public boolean supportXMLY(){
        return !Config.isLHU() && !Config.isEasyRide() && !Config.isMotorGy() && sdkConfig().supportXMLY();
    }

    @Override
    public String getPreventDisconnectSetting() {
        return params.getPreventDisconnectSetting();
    }

    @Override
    public String getQQMusicAppId() {
        // In SDK mode all three music credentials come from EcSdkConfig, so variant values such as
        // MotoParams' app id are used only outside it. getQQMusicScheme is not overridden here, so
        // it always comes from the manifest lookup in KeyParams.
        return Config.isSdk() ? ecSdkConfig.getQQMusicAppId() : params.getQQMusicAppId();
    }

    @Override
    public String getQQMusicPrivateKey() {
        return Config.isSdk() ? ecSdkConfig.getQQMusicPrivateKey() : params.getQQMusicPrivateKey();
    }

    @Override
    public String getQQMusicPublicKey() {
        return Config.isSdk() ? ecSdkConfig.getQQMusicPublicKey() : params.getQQMusicPublicKey();
    }

    @Override
    public String getMemberAgreement() {
        return params.getMemberAgreement();
    }

    @Override
    @NonNull
    public String getWeChatProductId() {
        return params.getWeChatProductId();
    }

    @Override
    @NonNull
    public String getPushXiaoMiId() {
        return params.getPushXiaoMiId();
    }

    @Override
    @NonNull
    public String getPushXiaoMiKey() {
        return params.getPushXiaoMiKey();
    }

    @Override
    @NonNull
    public String getUMengPushSecret() {
        return params.getUMengPushSecret();
    }

    @Override
    @NonNull
    public String getSharedInformationManifestAddress() {
        return params.getSharedInformationManifestAddress();
    }

    @Override
    @NonNull
    public String getCollectedInformationManifestAddress() {
        return params.getCollectedInformationManifestAddress();
    }



    @Override
    @NonNull
    public String getUMengWxKey() {
        return params.getUMengWxKey();
    }

    @Override
    @NonNull
    public String getUMengWxValue() {
        return params.getUMengWxValue();
    }

    @Override
    @NonNull
    public String getUMengQQkey() {
        return params.getUMengQQkey();
    }

    @Override
    @NonNull
    public String getUMengQQValue() {
        return params.getUMengQQValue();
    }

    @Override
    @NonNull
    public String getUMengAppKey() {
        return params.getUMengAppKey();
    }

    @Override
    @NonNull
    public String getBuglyAppId() {
        return params.getBuglyAppId();
    }

    @Override
    @NonNull
    public String getShareLogUrl() {
        return params.getShareLogUrl();
    }

    @Override
    @NonNull
    public String getUserPrivacyPolicy() {
        return params.getUserPrivacyPolicy();
    }

    @Override
    @NonNull
    public String getUserAgreement() {
        return params.getUserAgreement();
    }

    @Override
    @NonNull
    public String getPermissionRequestUsedAddress() {
        return params.getPermissionRequestUsedAddress();
    }

    @Override
    @NonNull
    public String getThreedSdkDirAddress() {
        return params.getThreedSdkDirAddress();
    }

    @Override
    public boolean supportWechatSendDestination() {
        if (Config.isSdk()) {
            return ecSdkConfig.supportWechatSendDestination();
        }
        return params.supportWechatSendDestination();
    }
}
