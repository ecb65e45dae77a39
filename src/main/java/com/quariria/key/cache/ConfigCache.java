/*
 * Singleton in-memory holder for two boolean flags, a config key and the extra feature map. Unlike
 * the other caches, its init, reload and onSave do nothing, so none of these values is written to
 * or read from storage here.
 */
package com.quariria.key.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quariria.key.runtime.RuntimeInitProvider;

import java.util.HashMap;

public final class ConfigCache extends BaseCache {//配置缓存

    private static ConfigCache instance = new ConfigCache();

    private HashMap<String, HashMap<String, Object>> extraFeatureList;

    private ConfigCache() {


    }

    public final boolean getExtraFlag() {//额外标记
        return extraFlag;
    }

    public final void setExtraFlag(boolean extraFlag) {
        this.extraFlag = extraFlag;
    }

    private boolean extraFlag;

    public final String getConfigKey() {
        return configKey;
    }

    public final void setConfigKey(String configKey) {
        this.configKey = configKey;
    }


    private String configKey;

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Starts false, as extraFlag also does by Java's default for boolean fields.
     */
    private boolean enabled = false;

    public static ConfigCache getInstance() {
        if (instance == null) {
            instance = new ConfigCache();
        }

        return instance;
    }

    @Override
    public final BaseCache init(@NonNull Context context) {
        return this;
    }

    @Override
    public final void onSave(@NonNull Context context) {

    }

    /**
     * Static, so it returns the application context from RuntimeInitProvider without needing the
     * instance.
     */
    public static Context getContext() {
        return RuntimeInitProvider.getAppContext();
    }

    @Override
    public final BaseCache reload(@NonNull Context context) {
        return this;
    }

    public final HashMap<String, HashMap<String, Object>> getExtraFeatureList() {
        // Never returns null: an unset map gives a new empty map on each call, so entries put into
        // that result are not kept.
        HashMap<String, HashMap<String, Object>> list = extraFeatureList;
        return list == null ? new HashMap<>() : list;
    }

    public final void setExtraFeatureList(HashMap<String, HashMap<String, Object>> list) {
        this.extraFeatureList = list;
    }
}
