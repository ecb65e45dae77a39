package com.quariria.ares.core;

import com.quariria.ares.encrypt.EncryptCallBack;

import java.util.Map;

/** The analytics recorder: events with their parameters, and the common fields added to each. */
public interface AresAnalyticsApi {
    void addPvEvent(String pageId, Map<String, String> params, String identifier);

    void addExecuteEvent(String eventId, Map<String, String> params, String identifier);

    void addClickEvent(String eventId, Map<String, String> params, String identifier);

    void addVehicleInfoEvent(String eventId, Map<String, String> params, String identifier);

    void setAnalyticsUserId(String userId);

    void setAnalyticsKeyId(String keyId);

    void setAnalyticsVckVersion(String vck);

    void setAnalyticsCity(String city);

    void setAnalyticsTelephone(String telephone);

    void setAnalyticsVin(String vin);

    void setAnalyticsLat(String latitude);

    void setAnalyticsLng(String longitude);

    void setAnalyticsExt(String ext);

    void updateAres(String appId, String appSecret, String vin, String uid);

    void reloadRemoteConfig();

    void setEncryptCallBack(EncryptCallBack encryptCallBack);
}
