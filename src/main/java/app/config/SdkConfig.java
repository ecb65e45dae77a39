/*
 * Holds the app credentials, the local-account flag and the keystore helper in static fields, and
 * drives setup of the environment and networking layers. init records those values and initialises
 * the local preference stores. It then pushes the platform and server types into the SDK
 * environment manager, clears both cached certificate stores and the Retrofit factory, and
 * refreshes the API hosts. The host, platform and server getters read from the environment manager
 * rather than from EnvironmentPrefs, so they reflect the types passed to init.
 */
package app.config;

import app.config.cert.DummyCertificateStore;
import app.config.cert.RealCertificateStore;
import app.net.http.RetrofitFactory;
import app.remote.api.ApiHosts;
import app.virtualkey.VirtualKeyStore;

import android.content.Context;

import com.pribenia.megasdk.api.common.KeystoreEncryptHelper;
import com.pribenia.megasdk.api.config.MegaEnvironment;
import com.pribenia.megasdk.config.CertificateStore;
import com.pribenia.megasdk.config.environment.MegaEnvironmentManager;

/**
 * 负责初始化App所需的各种配置
 */
public class SdkConfig {

    private static String appId;
    private static String appSecret;
    /**
     * Stays true until init overwrites it.
     */
    private static boolean useLocalUserAccount = true;
    private static KeystoreEncryptHelper keystoreEncryptHelper;

    public static void init(Context context,
                            String id,
                            String secret,
                            MegaEnvironment.PlatformType platformType,
                            MegaEnvironment.ServerType serverType,
                            boolean useLocalAccount,
                            KeystoreEncryptHelper helper) {
        appId = id;
        appSecret = secret;
        useLocalUserAccount = useLocalAccount;
        keystoreEncryptHelper = helper;
        // Both stores need the context before their other methods are used, and EnvironmentPrefs
        // has no preferences handle until this call.
        EnvironmentPrefs.init(context);
        VirtualKeyStore.init(context);

        /*
         * 初始化SDK
         */
        MegaEnvironmentManager.setPlatformType(platformType);
        // The environment is set first, so the certificate and host resets that follow run against
        // the new platform and server.
        MegaEnvironmentManager.setServerType(serverType);
        CertificateStore.init();
        DummyCertificateStore.clearInstance();
        // If a store instance exists, this deletes its certificate file from disk and drops the
        // instance, so the next getInstance builds a new store.
        RealCertificateStore.deleteCertificate();
        RetrofitFactory.getInstance().clear();
        ApiHosts.updateHosts();
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getAppHost() {
        return MegaEnvironmentManager.getHost(MegaEnvironment.HostType.APP);
    }

    public static String getGisHost() {
        return MegaEnvironmentManager.getHost(MegaEnvironment.HostType.GIS);
    }

    public static KeystoreEncryptHelper getKeystoreEncryptHelper() {
        return keystoreEncryptHelper;
    }

    public static MegaEnvironment.PlatformType getPlatformType() {
        return MegaEnvironmentManager.getPlatformType();
    }

    public static MegaEnvironment.ServerType getServerType() {
        return MegaEnvironmentManager.getServerType();
    }

    public static String getTspHost() {
        return MegaEnvironmentManager.getHost(MegaEnvironment.HostType.TSP);
    }

    public static boolean isUseLocalUserAccount() {
        return useLocalUserAccount;
    }

    /**
     * Replaces the helper that init stored; from then on, getKeystoreEncryptHelper returns the new
     * one.
     */
    public static void setKeystoreEncryptHelper(KeystoreEncryptHelper keystoreEncryptHelper) {
        SdkConfig.keystoreEncryptHelper = keystoreEncryptHelper;
    }

}
