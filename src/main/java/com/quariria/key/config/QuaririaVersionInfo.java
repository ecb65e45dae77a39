/*
 * Lazily created singleton that gathers version data: the SDK's own build info set in the
 * constructor, per-VIN vehicle feature versions, and the server version fetched over the network.
 * setServerVersion creates the server record once, fills its URL from ConfigCache and its path
 * from QuaririaSdkConfig, and starts a fetch. check retries that fetch at most once when no
 * version has arrived. A fetch runs only when NetTool reports the network as usable, and its
 * callback writes the result into the shared server record.
 */
package com.quariria.key.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.tools.NetTool;

import java.util.concurrent.ConcurrentHashMap;

/**
 * desc   : 版本信息
 */

public class QuaririaVersionInfo {

    private QuaririaVersion sdkVersion;
    private ConcurrentHashMap<String, QuaririaVehicleFeatureVersion> vehicleFeatureVersions = new ConcurrentHashMap<>();
    private QuaririaServerVersion serverVersion;
    /**
     * Guards check so that the retry is sent only once per process, whether or not it succeeds.
     */
    private boolean hasRequestServer = false;

    private QuaririaVersionInfo() {
        QuaririaVersion sdk = new QuaririaVersion.Builder()
                .setVersion("3.0.8")
                .setReleaseDate("20231113-17:51")
                .setCommitId("84d1b7eaf")
                .build();
        setSdkVersion(sdk);
    }

    private static QuaririaVersionInfo versionInfo = null;

    public static QuaririaVersionInfo getInstance(){
        if(versionInfo == null){
            synchronized(QuaririaVersionInfo.class){
                if(versionInfo == null){
                    versionInfo = new QuaririaVersionInfo();
                }
            }
        }
        return versionInfo;
    }

    public QuaririaVersion getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(QuaririaVersion sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Returns the live map, so changes made by callers alter the shared state.
     */
    public ConcurrentHashMap<String ,QuaririaVehicleFeatureVersion> getVehicleVersion() {
        return vehicleFeatureVersions;
    }

    public void setVehicleFeatureVersions(@NonNull String vin,QuaririaVehicleFeatureVersion versions) {
        // A second call with the same VIN replaces the earlier entry; ConcurrentHashMap throws
        // NullPointerException for a null key or value.
        vehicleFeatureVersions.put(vin,versions);
    }

    public void setServerVersion(){
        // Only the first call builds the record and fetches; later calls do nothing even if that
        // fetch failed, which leaves any retry to check.
        if (serverVersion ==null) {
            serverVersion = new QuaririaServerVersion();
            serverVersion.setBaseUrl(ConfigCache.getInstance().getConfigKey());
            serverVersion.setPath(QuaririaSdkConfig.getSdkServerPath());
            getVersionFromServer();
        }
    }

    public QuaririaServerVersion getServerVersion(){
        return serverVersion;
    }

    public void check(){
        if (serverVersion!=null){
            String serverVersionName = serverVersion.getVersion();
            // Example: if the first fetch got no reply, the first check call sees an empty
            // version, sets the flag and fetches again; every later call returns at once.
            if (TextUtils.isEmpty(serverVersionName) && !hasRequestServer){
                hasRequestServer = true;
                getVersionFromServer();
            }
        }
    }

    private void getVersionFromServer(){
        // When offline, no request is made and nothing is queued for later.
        if (NetTool.isNetOK(InitBusiness.getContext())){
            serverVersion.requestServerVersion(new QuaririaServerVersion.IServerVersion() {
                @Override
                public void onSuccess(String str) {
                    serverVersion.setVersion(str);
                }
            });
        }
    }
    
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
