/*
 * Prepares the native analytics engine and holds the context values attached to each event.
 * initNative builds storage paths under the app's files directory and gathers device info and
 * configuration into an AresBasicModel. It serializes that model with Gson and passes it to
 * AresNative.native_init. The setAnalytics setters write into one static map shared by all
 * instances. AresManagerImpl reads that map, along with networkType, gson and encryptCallBack,
 * when it builds records. Until initNative runs, networkType is empty and encryptCallBack is null.
 */
package com.quariria.ares.analytics;

import static android.content.ContentValues.TAG;

import app.SdkFlags;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quariria.ares.analytics.model.AresBasicModel;
import com.quariria.ares.config.AresConfiguration;
import com.quariria.ares.core.AresAnalyticsApi;
import com.quariria.ares.core.AresConfig;
import com.quariria.ares.encrypt.EncryptCallBack;
import com.quariria.ares.natives.AresNative;
import com.quariria.ares.natives.OnSyncCompleteListener;
import com.quariria.ares.util.DeviceInfoUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class AnalyticsBase implements AresAnalyticsApi {

    public static final String AnalyticsCity = "AnalyticsCity";
    public static final String AnalyticsExt = "AnalyticsExt";
    public static final String AnalyticsKeyId = "AnalyticsKeyId";
    public static final String AnalyticsLat = "AnalyticsLat";
    public static final String AnalyticsLng = "AnalyticsLng";
    public static final String AnalyticsTelephone = "AnalyticsTelephone";
    public static final String AnalyticsUserId = "AnalyticsUserId";
    public static final String AnalyticsVckVersion = "AnalyticsVckVersion";
    public static final String AnalyticsVin = "AnalyticsVin";

    /**
     * Set only in initNative and reused for every later record, so it keeps the value read at init
     * even if connectivity changes afterwards.
     */
    public String networkType = "";
    private String dataDir;
    private String dbPath;
    /**
     * serializeNulls keeps unset fields in the JSON as null instead of omitting them, for both the
     * init model and each record.
     */
    public Gson gson = new GsonBuilder().serializeNulls().create();

    /**
     * Static, so all instances and all later records share these values; the setters only replace
     * entries, nothing here removes them, and a key never set reads back as null.
     */
    public static final Map<String, String> mAnalyticsData = new HashMap<>();
    public EncryptCallBack encryptCallBack;

    /**
     * Both paths come from the same files directory; dataDir ends with a separator so file names
     * can be appended directly.
     */
    private void createDataBasePath(Context context) {
        dbPath = getDatabasesPath(context);
        dataDir = context.getFilesDir() + File.separator;
    }

    /**
     * Builds <filesDir>/quariria/analytics/analytics.db, creating the folder first if needed.
     */
    private String getDatabasesPath(Context context) {
        String dbDir = context.getFilesDir().getAbsolutePath() + "/quariria/analytics/";
        File directory = new File(dbDir);
        if (!directory.exists()) {
            // A failed mkdirs is only logged; the path is still returned and handed to native
            // code.
            if (!directory.mkdirs()) {
                Log.e(TAG, "Create analytics database path in cached failed.");
            }
        }
        return dbDir + "analytics.db";
    }

    public void initNative(Context context, AresConfiguration aresConfiguration) {
        try {
            // Stored before anything else, so the callback stays set even if a later step throws
            // and the catch below swallows the error.
            setEncryptCallBack(aresConfiguration.getEncryptCallBack());
            createDataBasePath(context);
            networkType = DeviceInfoUtils.getNetworkType(context);
            // The device info goes to native code twice: as this JSON string in policyPayload and
            // as the separate fields copied below.
            String deviceInfoString = gson.toJson(DeviceInfoUtils.getDeviceInfo());
            AresBasicModel aresBasicModel = new AresBasicModel();
            aresBasicModel.enableLog = aresConfiguration.isEnableLog();
            aresBasicModel.policyPayload = deviceInfoString;
            aresBasicModel.databasePath = dbPath;
            aresBasicModel.localFilePath = dataDir;
            aresBasicModel.app_version = DeviceInfoUtils.getDeviceInfo().appVersion;
            aresBasicModel.app_build = DeviceInfoUtils.getDeviceInfo().appBuild;
            aresBasicModel.os_plant = DeviceInfoUtils.getDeviceInfo().osPlant;
            aresBasicModel.os_version = DeviceInfoUtils.getDeviceInfo().osVersion;
            aresBasicModel.guid = DeviceInfoUtils.getDeviceInfo().guid;
            aresBasicModel.resolution_ratio = DeviceInfoUtils.getDeviceInfo().resolutionRatio;
            aresBasicModel.sdk_version = DeviceInfoUtils.getDeviceInfo().sdkVersion;
            aresBasicModel.project_id = DeviceInfoUtils.getDeviceInfo().projectId;
            aresBasicModel.ip = DeviceInfoUtils.getDeviceInfo().ip;
            aresBasicModel.imsi = DeviceInfoUtils.getDeviceInfo().imsi;
            aresBasicModel.app_device = DeviceInfoUtils.getDeviceInfo().appDevice;
            aresBasicModel.ares_version = AresConfig.version;
            aresBasicModel.strategy_url = aresConfiguration.getConfigUrl();
            aresBasicModel.upload_url = aresConfiguration.getUploadUrl();
            aresBasicModel.ext_data_url = aresConfiguration.getVehicleStatusUrl();
            aresBasicModel.app_id = aresConfiguration.getAppId();
            aresBasicModel.machine = DeviceInfoUtils.getDeviceInfo().machine;
            // The sync-complete callback is empty, so the init result is not acted on here.
            AresNative.native_init(gson.toJson(aresBasicModel), new OnSyncCompleteListener() {
                @Override
                public void onSyncComplete(String result) {
                }
            });
            // Reached only if every step above succeeded; any exception skips it and is only
            // logged, so callers get no error from a failed init.
            SdkFlags.setDebug(false);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * reload aresconfiguration
     */
    @Override
    public void reloadRemoteConfig() {
        AresNative.native_reload_configuration();
    }

    @Override
    public void setAnalyticsUserId(String userId) {
        // Each setter overwrites the previous value in the shared map; addRecord copies the
        // current value into each record added afterwards, not into earlier ones.
        mAnalyticsData.put(AnalyticsUserId, userId);
    }

    @Override
    public void setAnalyticsKeyId(String keyId) {
        mAnalyticsData.put(AnalyticsKeyId, keyId);
    }

    @Override
    public void setAnalyticsVckVersion(String vck) {
        mAnalyticsData.put(AnalyticsVckVersion, vck);
    }

    @Override
    public void setAnalyticsCity(String city) {
        mAnalyticsData.put(AnalyticsCity, city);
    }

    @Override
    public void setAnalyticsTelephone(String telephone) {
        mAnalyticsData.put(AnalyticsTelephone, telephone);
    }

    @Override
    public void setAnalyticsVin(String vin) {
        mAnalyticsData.put(AnalyticsVin, vin);
    }

    @Override
    public void setAnalyticsLat(String latitude) {
        mAnalyticsData.put(AnalyticsLat, latitude);
    }

    @Override
    public void setAnalyticsLng(String longitude) {
        mAnalyticsData.put(AnalyticsLng, longitude);
    }

    @Override
    public void setAnalyticsExt(String ext) {
        mAnalyticsData.put(AnalyticsExt, ext);
    }

    @Override
    public void setEncryptCallBack(EncryptCallBack encryptCallBack) {
        // addRecord checks this field per record, so replacing it after init affects only records
        // added later.
        this.encryptCallBack = encryptCallBack;
    }
}
