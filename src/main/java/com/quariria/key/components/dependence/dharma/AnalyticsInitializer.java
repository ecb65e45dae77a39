/*
 * Hands the identity values and URLs that the AnalyticsOps library needs to it in one call. The
 * constructor takes user id, telephone, app id and guid, and the three setters fill in the upload,
 * config and vehicle status URLs. initAnalytics then builds an AresConfiguration from all of these
 * fields, starts AnalyticsOps with it, and passes the telephone and user id afterwards.
 */
package com.quariria.key.components.dependence.dharma;

import android.content.Context;

import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.config.AresConfiguration;
import com.quariria.ares.encrypt.EncryptCallBack;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.ResponseDecryptor;

/**
 * Class in charge of analytics invoking AnalyticsOps init() method.
 */
public final class AnalyticsInitializer {

    private String userId;
    private String telephone;
    private String guid;
    private String configUrl;
    private String appId;
    private String uploadUrl;
    private String vehicleStatusUrl;

    /**
     * Call the URL setters before initAnalytics, because the builder reads these fields only at
     * that moment; a URL that was never set reaches the builder as null.
     */
    public final void setUploadUrl2(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public final void setConfigUrl2(String configUrl) {
        this.configUrl = configUrl;
    }

    public final void setVehicleStatusUrl2(String vehicleStatusUrl) {
        this.vehicleStatusUrl = vehicleStatusUrl;
    }

    /**
     * Creates the initializer with the analytics identity arguments.
     *
     * @param userId user id
     * @param telephone telephone number
     * @param appId app id
     * @param guid guid
     */
    public AnalyticsInitializer(String userId, String telephone, String appId, String guid) {
        this.userId = userId;
        this.telephone = telephone;
        this.appId = appId;
        this.guid = guid;
    }

    /**
     * invoke AnalyticsOps init() method.
     *
     * @param context context
     */
    public final void initAnalytics(Context context) {
        LogUtils.d(InitBusiness.class, "initAnalyticsOpsAndSetArgs() before init()...");
        // Log output of the analytics library is turned off here, and every string the library
        // asks to encrypt goes through the shared ResponseDecryptor instance.
        AnalyticsOps.init(context, new AresConfiguration.Builder()
                .setGuid(guid)
                .setAppId(appId)
                .setConfigUrl(configUrl)
                .setUploadUrl(uploadUrl)
                .setLogEnable(false)
                .setVehicleStatusUrl(vehicleStatusUrl)
                .setEncryptCallBack(new EncryptCallBack() {
                    @Override
                    public String onEncrypt(String s) {
                        return ResponseDecryptor.getInstance().encrypt(s);
                    }
                })
                .build());
        // Telephone and user id are passed to AnalyticsOps after init rather than through the
        // builder.
        AnalyticsOps.setTelephone(telephone);

        AnalyticsOps.setUserId(userId);
        AnalyticsOps.setVckVersion("3.0.8");
        LogUtils.d(InitBusiness.class, "initAnalyticsOpsAndSetArgs() end...，vckVersion:".concat("3.0.8"));
    }
}
