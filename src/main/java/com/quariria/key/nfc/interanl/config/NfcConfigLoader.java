/*
 * Reads the sdkConfig.json asset once, when constructed, and on each load call turns it into the
 * nfc config of the first data entry.
 */
package com.quariria.key.nfc.interanl.config;

import com.google.gson.Gson;
import com.quariria.key.runtime.RuntimeInitProvider;
import com.quariria.key.util.AssetReader;

/**
 * Reads the nfc configuration from the sdkConfig.json asset.
 */
public final class NfcConfigLoader {

    private final String configJson;

    public NfcConfigLoader() {
        configJson = AssetReader.read(RuntimeInitProvider.getAppContext(), "sdkConfig.json");
    }

    public final ConfigWrapper.NfcConfig loadNfcConfig() {
        // Returns null for a missing or empty asset, a null parse result or an empty data list;
        // malformed JSON makes Gson throw instead.
        if (configJson == null || configJson.length() == 0) {
            return null;
        }
        ConfigWrapper config = new Gson().fromJson(configJson, ConfigWrapper.class);
        if (config != null && config.data != null && config.data.size() != 0) {
            return config.data.get(0).getNfcConfig();
        }
        return null;
    }
}
