package com.quariria.key.nfc;

import androidx.annotation.Keep;

import com.quariria.key.nfc.callback.QuaririaNfcCallback;
import com.quariria.key.nfc.init.NfcInitializer;
import com.quariria.key.nfc.interanl.BaseNfcOperations;
import com.quariria.key.nfc.interanl.constants.KeyTypeConstants;
import com.quariria.key.nfc.interanl.impl.unsupported.UnsupportedNfcOperations;
import com.quariria.key.nfc.interanl.supported.SupportedNfcOperations;

import java.util.Map;

/**
 * QuaririaNfc
 * <p>
 * Entry point for nfc key operations.
 */
public class QuaririaNfc {


    /**
     * Both implementations are stateless beyond construction, so one instance of each is shared by
     * every call on this object.
     */
    private final BaseNfcOperations unsupportedNfc;
    private final BaseNfcOperations supportedNfc;

    @Keep
    public QuaririaNfc() {
        // Constructing the initializer reads the sdkConfig.json asset; the returned config is not
        // kept here.
        new NfcInitializer();
        unsupportedNfc = new UnsupportedNfcOperations();
        supportedNfc = new SupportedNfcOperations();
    }

    /**
     * Check whether the current user can add nfc key.
     *
     * @param extra    extra.
     * @param callback callback.
     */
    @Keep
    public void canAddKey(Map<String, String> extra, QuaririaNfcCallback callback) {
        // A key type of "1" selects the supported implementation, anything else the fallback one
        boolean isSupport = false;
        // A null extra map, a missing key type or any value other than "1" routes to the fallback,
        // which always answers 20113.
        if (extra != null) {
            String keyType = extra.get(KeyTypeConstants.keyTypeName);
            isSupport = "1".equals(keyType);
        }
        if (isSupport) {
            supportedNfc.canAddKey(callback);
        } else {
            unsupportedNfc.canAddKey(callback);
        }
    }

    /**
     * Add nfc key.
     *
     * @param extra    extra.
     * @param callback callback.
     */
    @Keep
    public void addKey(Map<String, String> extra, QuaririaNfcCallback callback) {
        // Same routing rule as canAddKey: only a key type of exactly "1" reaches the supported
        // implementation.
        boolean isSupport = false;
        if (extra != null) {
            String keyType = extra.get(KeyTypeConstants.keyTypeName);
            isSupport = "1".equals(keyType);
        }
        if (isSupport) {
            supportedNfc.addKey(callback);
        } else {
            unsupportedNfc.addKey(callback);
        }
    }

    /**
     * Delete nfc key.
     *
     * @param extra    extra.
     * @param callback callback.
     */
    @Keep
    public void deleteKey(Map<String, String> extra, QuaririaNfcCallback callback) {
        // Same routing rule as canAddKey; anything but "1" yields 20113.
        boolean isSupport = false;
        if (extra != null) {
            String keyType = extra.get(KeyTypeConstants.keyTypeName);
            isSupport = "1".equals(keyType);
        }
        if (isSupport) {
            supportedNfc.deleteKey(callback);
        } else {
            unsupportedNfc.deleteKey(callback);
        }
    }

    /**
     * get nfc key status.
     *
     * @param extra    extra.
     * @param callback callback.
     */
    @Keep
    public void getKeyInfo(Map<String, String> extra, QuaririaNfcCallback callback) {
        // Same routing rule as canAddKey; anything but "1" yields 20113.
        boolean isSupport = false;
        if (extra != null) {
            String keyType = extra.get(KeyTypeConstants.keyTypeName);
            isSupport = "1".equals(keyType);
        }
        if (isSupport) {
            supportedNfc.getKeyInfo(callback);
        } else {
            unsupportedNfc.getKeyInfo(callback);
        }
    }


}
