/*
 * Sets up the SDK once through initialize and hands callers the API object through getMegaApi.
 * initialize builds the underlying SDK from a Builder, or from a default Builder when it is null.
 * It then marks the SDK as initialised and registers the IjkPlayer decoder plan and play-record
 * settings in PlayerConfig. getMegaApi reads the shared static isInit flag, so it only returns
 * MegaApiImpl after initialize has completed. Builder forwards every option to a wrapped
 * MegaSdkImpl.MegaSdkBuilder and returns itself for chaining.
 */
package com.pribenia.megasdk;

import app.sdk.config.SdkOptions;
import app.sdk2.MegaApiImpl;
import app.sdk2.MegaSdkImpl;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pribenia.megasdk.api.MegaApiCallback;
import com.pribenia.megasdk.api.common.KeystoreEncryptHelper;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.config.MegaEnvironment;
import com.pribenia.megasdk.player.IjkPlayer;
import com.pribenia.megasdk.player.data.DecoderPlan;
import com.pribenia.megasdk.player.onfig.PlayerConfig;
import com.pribenia.megasdk.player.recode.PlayRecordManager;

/**
 * SDK入口类
 */
public class MegaSDK implements SdkOptions {
    /**
     * Plan id under which init registers IjkPlayer, and which it also sets as the default plan.
     */
    public static final int PLAN_ID_IJK = 1;

    /**
     * Static flag shared by initialize, which sets it, and getMegaApi, which reads it; nothing
     * shown resets it to false.
     */
    private static boolean isInit = false;

    private static MegaSDK instance;

    /**
     * Answers through the callback instead of a return value; a null callback gets no answer at
     * all.
     */
    public static void getMegaApi(MegaApiCallback callback) {
        if (callback == null){
            return;
        }
        if (!isInit) {
            // Before initialize, the caller gets a null result and error code 1000100.
            callback.done(null, new MegaException(1000100, "mega_sdk_not_init,please init sdk first"));
            return;
        }
        callback.done(MegaApiImpl.getInstance(), null);
    }

    /**
     * Player setup: registers IjkPlayer as the default decoder, turns on the default network event
     * producer and play recording, and caps stored play records at 100.
     */
    private static void init() {
        PlayerConfig.addDecoderPlan(new DecoderPlan(PLAN_ID_IJK, IjkPlayer.class.getName(), "IjkPlayer"));
        PlayerConfig.setDefaultPlanId(PLAN_ID_IJK);
        PlayerConfig.setUseDefaultNetworkEventProducer(true);
        PlayerConfig.playRecord(true);
        PlayRecordManager.setRecordConfig(new PlayRecordManager.RecordConfig.Builder().setMaxRecordCount(100).build());
    }

    /**
     * SDK 初始化
     *
     * @param application  application
     * @param appId        appId
     * @param appSecret    appSecret
     * @param builder      可选配置，为 null 时使用默认配置
     */
    public static void initialize(@NonNull Application application,
                                  @NonNull String appId,
                                  @NonNull String appSecret,
                                  Builder builder) {
        if (builder == null){
            builder = new Builder();
        }
        // If build throws, isInit stays false and init does not run. Calling initialize again
        // rebuilds the instance and runs init again.
        instance = builder.getRealBuilder().build(application,appId,appSecret);
        // isInit is set before init runs, so the flag is already true while the player
        // configuration is still being applied.
        isInit = true;
        init();
    }

    /**
     * Each setter passes its value straight to the wrapped builder and returns this, so calls can
     * be chained before the Builder is passed to initialize.
     */
    public static class Builder implements SdkOptions.OptionsBuilder {

        /**
         * Created in the constructor and never replaced, so options set in any order accumulate on
         * this one builder.
         */
        private MegaSdkImpl.MegaSdkBuilder mBuilder;

        public Builder() {
            mBuilder = new MegaSdkImpl.MegaSdkBuilder();
        }

        private MegaSdkImpl.MegaSdkBuilder getRealBuilder() {
            return mBuilder;
        }

        /**
         * 设置应用设备 ID
         */
        @Override
        public Builder appDeviceId(String appDeviceId) {
            mBuilder.appDeviceId(appDeviceId);
            return this;
        }

        /**
         * 是否打开调试模式
         */
        @Override
        public Builder debug(boolean isDebug) {
            mBuilder.debug(isDebug);
            return this;
        }

        @Override
        public Builder keystoreEncryptHelper(KeystoreEncryptHelper keystoreEncryptHelper) {
            mBuilder.keystoreEncryptHelper(keystoreEncryptHelper);
            return this;
        }

        /**
         * 是否保存日志到本地
         */
        @Override
        public Builder saveLogToDisk(boolean isSaveLogToDisk) {
            mBuilder.saveLogToDisk(isSaveLogToDisk);
            return this;
        }

        /**
         * 设置服务类型
         *
         * @param serverType 服务类型
         */
        @Override
        public Builder serverType(MegaEnvironment.ServerType serverType) {
            mBuilder.serverType(serverType);
            return this;
        }

        /**
         * 是否使用本地账号
         */
        @Override
        public Builder useLocalUserAccount(boolean useLocalUserAccount) {
            mBuilder.useLocalUserAccount(useLocalUserAccount);
            return this;
        }
    }

}
