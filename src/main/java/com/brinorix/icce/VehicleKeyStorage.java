package com.brinorix.icce;

import android.util.Base64;

import com.brinorix.common.utils.ByteUtils;
import com.brinorix.common.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's vehicle keys, kept as JSON in the user's key file; each key's DK goes to the cipher
 * key manager under the key's card key name.
 */
public class VehicleKeyStorage {
    private static final String TAG = "VehicleKeyStorage";
    public static final byte[] defaultIv = new byte[16];
    private static final VehicleKeyStorage INSTANCE = new VehicleKeyStorage();

    private final List<VehicleKey> keys = new ArrayList<>();
    private ICipherKeyManager cipherKeyManager;

    public static VehicleKeyStorage getInstance() {
        return INSTANCE;
    }

    public synchronized void init(InputStream inputStream, ICipherKeyManager cipherKeyManager) {
        this.cipherKeyManager = cipherKeyManager;
        keys.clear();
        try {
            byte[] bytes = ByteUtils.readInputStream(inputStream);
            if (bytes != null && bytes.length > 0) {
                List<VehicleKey> saved = new Gson().fromJson(new String(bytes), new TypeToken<List<VehicleKey>>() {
                }.getType());
                if (saved != null) keys.addAll(saved);
            }
        } catch (Exception e) {
            LogUtils.exception(TAG, "init", e);
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public synchronized List<VehicleKey> listKey() {
        return new ArrayList<>(keys);
    }

    public synchronized VehicleKey queryKey(String vehicleId) {
        if (vehicleId == null) return null;
        for (VehicleKey key : keys) {
            if (vehicleId.equals(new String(key.getVehicleId()))) return key;
        }
        return null;
    }

    /** Looks a key up by the applet's key id. */
    public synchronized VehicleKey queryKey(byte[] keyId) {
        for (VehicleKey key : keys) {
            if (key.matchesKeyId(keyId)) return key;
        }
        return null;
    }

    public synchronized void putKeyNoSave(VehicleKey vehicleKey, String dk, boolean isWhiteBox) {
        replace(vehicleKey);
        if (cipherKeyManager != null && dk != null) {
            cipherKeyManager.importAES(Base64.decode(dk, Base64.NO_WRAP), vehicleKey.getCardKeyName(), isWhiteBox);
        }
    }

    public synchronized void importVehicleKey(VehicleKey vehicleKey, String dk, boolean isWhiteBox, OutputStream out) {
        putKeyNoSave(vehicleKey, dk, isWhiteBox);
        save(out);
    }

    public synchronized void updateKeyWithoutDK(VehicleKey vehicleKey, OutputStream out) {
        replace(vehicleKey);
        save(out);
    }

    public synchronized void removeKey(byte[] vehicleId, OutputStream out) {
        for (VehicleKey key : new ArrayList<>(keys)) {
            if (Arrays.equals(key.getVehicleId(), vehicleId)) {
                keys.remove(key);
                if (cipherKeyManager != null) cipherKeyManager.removeKey(key.getCardKeyName());
            }
        }
        save(out);
    }

    public synchronized void clear(OutputStream out) {
        for (VehicleKey key : keys) {
            if (cipherKeyManager != null) cipherKeyManager.removeKey(key.getCardKeyName());
        }
        keys.clear();
        save(out);
    }

    private void replace(VehicleKey vehicleKey) {
        for (int i = 0; i < keys.size(); i++) {
            if (Arrays.equals(keys.get(i).getVehicleId(), vehicleKey.getVehicleId())) {
                keys.set(i, vehicleKey);
                return;
            }
        }
        keys.add(vehicleKey);
    }

    private void save(OutputStream out) {
        if (out == null) return;
        try {
            out.write(new Gson().toJson(keys).getBytes());
            out.flush();
        } catch (IOException e) {
            LogUtils.exception(TAG, "save", e);
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
