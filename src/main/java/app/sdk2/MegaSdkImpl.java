/*
 * Builds and initializes the SDK. The builder collects the application, the app credentials and
 * optional settings. build stores them, constructs MegaSdkImpl and keeps the result in a static
 * field. The constructor runs SdkInitializer first, with the device ID and logging flags. It then
 * runs SdkConfig with the credentials, a fixed platform type, the server type, the account mode
 * and the keystore helper. The static getters let the constructor read the builder's private
 * fields.
 */
package app.sdk2;

import android.app.Application;

import androidx.annotation.NonNull;

import app.sdk.SdkInitializer;
import app.config.SdkConfig;
import app.sdk.config.SdkOptions;

import com.pribenia.megasdk.MegaSDK;
import com.pribenia.megasdk.api.common.KeystoreEncryptHelper;
import com.pribenia.megasdk.api.config.MegaEnvironment;

public class MegaSdkImpl extends MegaSDK {

    /**
     * All setup happens in the constructor, so every build call runs both init steps again, always
     * SdkInitializer before SdkConfig.
     */
    public MegaSdkImpl(MegaSdkBuilder builder) {
        SdkInitializer.init(
                MegaSdkBuilder.getApplication(builder),
                MegaSdkBuilder.getAppDeviceId(builder),
                MegaSdkBuilder.isDebug(builder),
                MegaSdkBuilder.isSaveLogToDisk(builder)
        );
        SdkConfig.init(
                MegaSdkBuilder.getApplication(builder),
                MegaSdkBuilder.getAppId(builder),
                MegaSdkBuilder.getAppSecret(builder),
                MegaEnvironment.PlatformType.HUA_WEI,
                MegaSdkBuilder.getServerType(builder),
                MegaSdkBuilder.isUseLocalUserAccount(builder),
                MegaSdkBuilder.getKeystoreEncryptHelper(builder)
        );
    }

    /**
     * Defaults apply when a setter is not called: debug off, no disk logging, local user account
     * on, TEST server, empty appDeviceId and a null keystore helper.
     */
    public static class MegaSdkBuilder implements SdkOptions.OptionsBuilder<MegaSdkBuilder> {

        private Application application;

        private String appId = "";
        private String appSecret = "";
        private String appDeviceId = "";

        private boolean debug = false;
        private boolean saveLogToDisk = false;
        private boolean useLocalUserAccount = true;
        private MegaEnvironment.ServerType serverType = MegaEnvironment.ServerType.TEST;

        /**
         * Stays null unless keystoreEncryptHelper is called, and is passed to SdkConfig unchanged.
         */
        private KeystoreEncryptHelper keystoreHelper;

        public static Application getApplication(MegaSdkBuilder builder) {
            return builder.application;
        }

        public static String getAppId(MegaSdkBuilder builder) {
            return builder.appId;
        }

        public static String getAppSecret(MegaSdkBuilder builder) {
            return builder.appSecret;
        }

        public static String getAppDeviceId(MegaSdkBuilder builder) {
            return builder.appDeviceId;
        }

        public static boolean isDebug(MegaSdkBuilder builder) {return builder.debug;}

        public static boolean isSaveLogToDisk(MegaSdkBuilder builder) {return builder.saveLogToDisk;}

        public static MegaEnvironment.ServerType getServerType(MegaSdkBuilder builder) {return builder.serverType;}

        public static boolean isUseLocalUserAccount(MegaSdkBuilder builder) {return builder.useLocalUserAccount;}

        public static KeystoreEncryptHelper getKeystoreEncryptHelper(MegaSdkBuilder builder) {
            return builder.keystoreHelper;
        }

        /**
         * Option setters must be called before build, because the constructor reads every field
         * during build. Options set later never reach SdkInitializer or SdkConfig. Each call
         * creates a new SDK and replaces the stored one.
         */
        public MegaSDK build(@NonNull Application application, @NonNull String appId, @NonNull String appSecret) {
            this.application = application;
            this.appId = appId;
            this.appSecret = appSecret;
            instance = new MegaSdkImpl(this);
            return instance;
        }

        /**
         * Each option setter only records its value and returns this, so calls can be chained
         * before build.
         */
        @Override
        public MegaSdkBuilder saveLogToDisk(boolean isSaveLogToDisk) {
            this.saveLogToDisk = isSaveLogToDisk;
            return this;

        }

        @Override
        public MegaSdkBuilder useLocalUserAccount(boolean useLocalUserAccount) {
            this.useLocalUserAccount = useLocalUserAccount;
            return this;
        }

        @Override
        public MegaSdkBuilder debug(boolean isDebug) {
            this.debug = isDebug;
            return this;
        }

        @Override
        public MegaSdkBuilder appDeviceId(String appDeviceId) {
            this.appDeviceId = appDeviceId;
            return this;
        }

        @Override
        public MegaSdkBuilder serverType(MegaEnvironment.ServerType serverType) {
            this.serverType = serverType;
            return this;
        }

        @Override
        public MegaSdkBuilder keystoreEncryptHelper(KeystoreEncryptHelper keystoreEncryptHelper) {
            this.keystoreHelper = keystoreEncryptHelper;
            return this;
        }

        /**
         * Holds the SDK created by the most recent build call.
         */
        private static MegaSdkImpl instance;

    }

}
