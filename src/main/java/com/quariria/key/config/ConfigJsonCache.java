/*
 * Process-wide holder for the parsed JSON configuration response, reached through a lazily created
 * singleton.
 */
package com.quariria.key.config;

import com.quariria.key.config.vehiclecommand.bean.JsonConfigResponse;

public class ConfigJsonCache {

    private JsonConfigResponse jsonConfig;

    public JsonConfigResponse getJsonConfig() {
        // Never returns null: before a response is stored, or after null is set, each call builds
        // a new empty response, so changes made to that object are not kept.
        return jsonConfig == null ? new JsonConfigResponse() : jsonConfig;
    }

    public void setJsonConfig(JsonConfigResponse jsonConfig) {
        this.jsonConfig = jsonConfig;
    }


    /**
     * ConfigJsonCache对象实例
     */
    private volatile static ConfigJsonCache singleton = null;

    private ConfigJsonCache() {
    }

    /**
     * 实例化ConfigJsonCache对象
     *
     * @return ConfigJsonCache
     */
    public static ConfigJsonCache get() {
        // Double-checked locking; the volatile field lets other threads see a fully built
        // instance.
        if (singleton == null) {
            synchronized (ConfigJsonCache.class) {
                if (singleton == null) {
                    singleton = new ConfigJsonCache();
                }
            }
        }
        return singleton;
    }

}
