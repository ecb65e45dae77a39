/*
 * Constructing this object reads and parses the nfc configuration from the app's sdkConfig.json
 * asset.
 */
package com.quariria.key.nfc.init;

import com.quariria.key.nfc.interanl.config.NfcConfigLoader;

/**
 * NFC SDK initializer.
 */
public final class NfcInitializer {

    public NfcInitializer() {
        NfcConfigLoader nfcConfigLoader = new NfcConfigLoader();
        nfcConfigLoader.loadNfcConfig();
    }
}
