package com.quariria.ares;

import android.content.Context;

import com.quariria.ares.analytics.AresManagerImpl;
import com.quariria.ares.config.AresConfiguration;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Entry point of the analytics module; calls before init are dropped. */
public final class AnalyticsOps {
    private static volatile AresManagerImpl manager;
    private static final Map<String, String> sdkExtParams = new ConcurrentHashMap<>();

    private AnalyticsOps() {
    }

    public static synchronized void init(Context context, AresConfiguration configuration) {
        if (manager == null) {
            manager = new AresManagerImpl(context.getApplicationContext(), configuration);
        }
    }

    public static void setTelephone(String telephone) {
        if (manager != null) manager.setAnalyticsTelephone(telephone);
    }

    public static void setUserId(String userId) {
        if (manager != null) manager.setAnalyticsUserId(userId);
    }

    public static void setVckVersion(String version) {
        if (manager != null) manager.setAnalyticsVckVersion(version);
    }

    public static void setVin(String vin) {
        if (manager != null) manager.setAnalyticsVin(vin);
    }

    public static void setKeyId(String keyId) {
        if (manager != null) manager.setAnalyticsKeyId(keyId);
    }

    public static void setLat(String latitude) {
        if (manager != null) manager.setAnalyticsLat(latitude);
    }

    public static void setLng(String longitude) {
        if (manager != null) manager.setAnalyticsLng(longitude);
    }

    /** A parameter sent with every record as its ext JSON. */
    public static void addSdkExtParam(String key, String value) {
        if (key == null) return;
        if (value == null) sdkExtParams.remove(key);
        else sdkExtParams.put(key, value);
        if (manager != null) manager.setAnalyticsExt(new org.json.JSONObject(sdkExtParams).toString());
    }

    public static void addExecuteEvent(String eventId, AnalyticsValue value) {
        if (manager != null) manager.addExecuteEvent(eventId, value == null ? null : value.toMap(), UUID.randomUUID().toString());
    }

    public static void addVehicleStatusEvent(String eventId, AnalyticsValue value) {
        if (manager != null) manager.addVehicleInfoEvent(eventId, value == null ? null : value.toMap(), UUID.randomUUID().toString());
    }
}
