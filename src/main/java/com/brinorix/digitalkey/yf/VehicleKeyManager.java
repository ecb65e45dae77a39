/*
 * Keeps a per-user store of vehicle digital keys on the device, backed by a private file that the
 * shared VehicleKeyStorage reads on init and rewrites on each change. init must run first: it
 * makes sure the file exists, loads the store from it, then, when online, syncs the local key list
 * with the server before reporting the keys to the caller. Keys from the server arrive as
 * RSA-wrapped AES content that decryptVehicleKey unwraps, checks against a SHA-256 hash and turns
 * into a VehicleKey. Import, update and delete each open a fresh truncating output stream to the
 * same file.
 */
package com.brinorix.digitalkey.yf;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.brinorix.common.callback.BaseCallback;
import com.brinorix.common.utils.DeviceUtils;
import com.brinorix.common.utils.HashUtils;
import com.brinorix.common.utils.HexUtils;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.common.utils.NetworkUtils;
import com.brinorix.digitalkey.bean.KeyBean;
import com.brinorix.digitalkey.provider.IPkiProvider;
import com.brinorix.digitalkey.web.IKeyWebApi;
import com.brinorix.digitalkey.yf.bean.EncryptContent;
import com.brinorix.digitalkey.yf.bean.VehicleKeyInfo;
import com.brinorix.digitalkey.yf.bean.VehicleKeyInfoResponse;
import com.brinorix.icce.VehicleKey;
import com.brinorix.icce.VehicleKeyStorage;
import com.brinorix.icce.tee.TeeKeyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class VehicleKeyManager {
    public static final int KEY_STATE_ENABLE = 1;
    public static final int KEY_STATE_DISABLE = 3;
    private VehicleKeyInitCallback vehicleKeyInitCallback;
    /**
     * Log tag is taken from VehicleKey, not from this class, so this manager's logs share that
     * tag.
     */
    private static final String TAG = VehicleKey.class.getSimpleName();
    private final Context context;
    private final String userId;
    private final IKeyWebApi keyWebApi;
    private final IPkiProvider pkiProvider;
    /**
     * Set by initKeyFileConfig and handed to the storage in init; it stays null until init has
     * run.
     */
    private FileInputStream inputStream;

    public VehicleKeyManager(Context context, String userId, IKeyWebApi webApi, IPkiProvider pkiProvider) {
        this.context = context;
        this.userId = userId;
        this.keyWebApi = webApi;
        this.pkiProvider = pkiProvider;
    }

    /**
     * The callback is stored before anything else because keyReadyCallback reads it later. It may
     * fire during this call (no file, or offline) or later from the sync response.
     */
    public void init(VehicleKeyInitCallback vehicleKeyInitCallback) {
        this.vehicleKeyInitCallback = vehicleKeyInitCallback;
        boolean keyFileConfigReady = initKeyFileConfig();
        if (!keyFileConfigReady) {
            // A null list tells the caller the key file could not be created or opened, unlike an
            // empty list, which means no keys.
            vehicleKeyInitCallback.onKeyReady(null);
            return;
        }
        VehicleKeyStorage.getInstance().init(inputStream, new TeeKeyManager());
        updateLocalVehicleKeyList();
    }


    public VehicleKey queryVehicleKey(String vehicleId) {
        return VehicleKeyStorage.getInstance().queryKey(vehicleId);
    }

    /**
     * Returns null without storing anything when decryption or the hash check fails; on success
     * the key is always stored as enabled, whatever state the server might send.
     */
    public VehicleKeyInfo importKey(EncryptContent encryptContent) {
        VehicleKeyInfo vehicleKeyInfo = decryptVehicleKey(encryptContent);
        if (vehicleKeyInfo != null) {
            vehicleKeyInfo.getVehicleKey().setKeyState(KEY_STATE_ENABLE);
            importKey(vehicleKeyInfo);
        }
        return vehicleKeyInfo;
    }

    public void deleteKeyWithBytes(byte[] vehicleId) {
        FileOutputStream fileOutputStream = fileOutputStream();
        if (fileOutputStream != null) {
            VehicleKeyStorage.getInstance().removeKey(vehicleId, fileOutputStream);
        }
    }

    /**
     * Looks the key up by its string id and deletes by the byte id held in the stored key; an
     * unknown id does nothing.
     */
    public void deleteKey(String vehicleId) {
        VehicleKey vehicleKey = VehicleKeyStorage.getInstance().queryKey(vehicleId);
        if (vehicleKey != null) {
            deleteKeyWithBytes(vehicleKey.getVehicleId());
        }
    }

    /**
     * Clearing writes through a truncating stream and then deletes the file itself, so the next
     * init starts from a newly created empty file.
     */
    public void clearKeys() {
        FileOutputStream fileOutputStream = fileOutputStream();
        if (fileOutputStream != null) {
            VehicleKeyStorage.getInstance().clear(fileOutputStream);
        }

        if (context != null) {
            context.deleteFile(keyFileName());
        }
    }

    /**
     * Only decrypts; nothing is stored. onSuccess receives null when decryption or the hash check
     * fails, and storing the key is left to the caller, for example through
     * importKey(VehicleKeyInfo).
     */
    public void downLoadKey(String vehicleId, BaseCallback<VehicleKeyInfo> callback) {
        final String phonePubKey = Base64.encodeToString(pkiProvider.getPhonePublicKey(), Base64.NO_WRAP);
        final String deviceId = DeviceUtils.getDeviceId(context, userId);
        keyWebApi.downloadKey(phonePubKey, "yfcc", deviceId, vehicleId, new BaseCallback<EncryptContent>() {
            @Override
            public void onSuccess(EncryptContent encryptContent) {
                VehicleKeyInfo vehicleKeyInfo = decryptVehicleKey(encryptContent);
                callback.onSuccess(vehicleKeyInfo);
            }

            @Override
            public void onError(int code) {
                callback.onError(code);
            }
        });
    }

    /**
     * Offline, the locally stored keys are reported unchanged. Otherwise the local vehicle ids are
     * sent to the server and the response decides, per key, whether to remove, re-import or only
     * change state.
     */
    private void updateLocalVehicleKeyList() {
        if (!NetworkUtils.isConnected(context)) {
            keyReadyCallback();
            return;
        }

        final List<VehicleKey> keys = VehicleKeyStorage.getInstance().listKey();
        final List<String> vehicleIdList = keys.stream().map(v -> new String(v.getVehicleId()))
                .collect(Collectors.toList());

        final String phonePubKey = Base64.encodeToString(pkiProvider.getPhonePublicKey(), Base64.NO_WRAP);
        final String deviceId = DeviceUtils.getDeviceId(context, userId);
        keyWebApi.syncKey(phonePubKey, "yfcc", deviceId, vehicleIdList,
                new BaseCallback<KeyBean>() {
                    @Override
                    public void onSuccess(KeyBean keyBean) {
                        // Server entries are indexed by vehicle id; if the server lists the same
                        // id twice, the first entry is kept.
                        final Map<String, KeyBean.ListDTO> keyServerMap = keyBean.getList().stream()
                                .collect(Collectors.toMap(KeyBean.ListDTO::getVehicleId, Function.identity(), (v1, v2) -> v1));
                        for (VehicleKey key : keys) {
                            final String vehicleId = new String(key.getVehicleId());
                            LogUtils.i(TAG, "syncKey - " + vehicleId);
                            final KeyBean.ListDTO serverDto = keyServerMap.get(vehicleId);
                            // A local key the server no longer lists is removed from the device.
                            if (serverDto == null) {
                                VehicleKeyStorage.getInstance().removeKey(key.getVehicleId(), fileOutputStream());
                            } else if (serverDto.getEncryptAppletKey() != null) {
                                final VehicleKeyInfo vehicleKeyInfo = decryptVehicleKey(serverDto.getEncryptAppletKey());
                                if (vehicleKeyInfo != null) {
                                    vehicleKeyInfo.getVehicleKey().setKeyState(serverDto.getKeyState());
                                    importKey(vehicleKeyInfo);
                                }
                            } else {
                                // With no key material, only the stored key's state is updated to
                                // the server's.
                                VehicleKey vehicleKey = queryVehicleKey(vehicleId);
                                vehicleKey.setKeyState(serverDto.getKeyState());
                                updateKeyWithoutApplet(vehicleKey);
                            }
                            // Removing each handled id leaves only the server keys that have no
                            // local copy, which the next loop imports.
                            keyServerMap.remove(vehicleId);
                        }
                        if (!keyServerMap.isEmpty()) {
                            for (Map.Entry<String, KeyBean.ListDTO> entry : keyServerMap.entrySet()) {
                                KeyBean.ListDTO serverDto = entry.getValue();
                                EncryptContent encryptAppletKey = serverDto.getEncryptAppletKey();
                                if (encryptAppletKey != null) {
                                    final VehicleKeyInfo vehicleKeyInfo = decryptVehicleKey(encryptAppletKey);
                                    if (vehicleKeyInfo != null) {
                                        vehicleKeyInfo.getVehicleKey().setKeyState(serverDto.getKeyState());
                                        importKey(vehicleKeyInfo);
                                    }
                                }
                            }
                        }
                        keyReadyCallback();
                    }

                    @Override
                    public void onError(int code) {
                        // A failed sync still reports the keys already stored, so init always ends
                        // with a callback.
                        keyReadyCallback();
                    }
                });
    }

    private void keyReadyCallback() {
        if (vehicleKeyInitCallback != null) {
            vehicleKeyInitCallback.onKeyReady(VehicleKeyStorage.getInstance().listKey());
        }
    }

    private String keyFileName() {
        // For example, user id "u1" gives the file "u1_keys.json" in the app's private files
        // directory.
        return userId + "_keys.json";
    }


    private VehicleKeyInfo decryptVehicleKey(EncryptContent encryptContent) {
        try {
            // Step one: the RSA-encrypted session key is Base64-decoded and decrypted with the
            // phone's private-key side through the PKI provider.
            final byte[] encryptKey = pkiProvider.decrypt(Base64.decode(encryptContent.getEncryptKey(), Base64.NO_WRAP), "RSA/ECB/PKCS1Padding", null);
            // Step two: the session key decrypts the AES-CBC payload with the IV passed here.
            final byte[] vehicleKeyBytes = pkiProvider.decrypt(encryptKey, Base64.decode(encryptContent.getEncryptContent(), Base64.NO_WRAP), "AES/CBC/PKCS5Padding", new byte[16]);
            final String vehicleKeyContentHash = encryptContent.getContentHash();
            final byte[] targetHash = HashUtils.encrypt(vehicleKeyBytes, "SHA-256");
            final String targetHashStr = Base64.encodeToString(targetHash, Base64.NO_WRAP);
            // The plaintext's SHA-256, Base64-encoded without line breaks, must equal the server's
            // content hash exactly; otherwise the key is rejected.
            if (!targetHashStr.equals(vehicleKeyContentHash)) return null;
            String vehicleKeyJson = new String(vehicleKeyBytes);
            Gson gson = new Gson();
            VehicleKeyInfoResponse vehicleKeyInfoResponse = gson.fromJson(vehicleKeyJson, VehicleKeyInfoResponse.class);
            com.brinorix.digitalkey.yf.bean.VehicleKeyInfoResponse.VehicleKey vk = vehicleKeyInfoResponse.getVehicleKey();
            // Each field is Base64 text. The vehicle id is turned into a string and back into
            // bytes, while the card and reader ids decode to hex text that is then turned into raw
            // bytes.
            final byte[] vehicleId = new String(decode(vk.getVehicleId())).getBytes();
            final byte[] cardId = HexUtils.hexToByteArray(new String(decode(vk.getCardId())));
            final byte[] cardIv = decode(vk.getCardIv());
            final byte[] cardAuthCode = decode(vk.getCardAuthParam());
            final byte[] dk = decode(vehicleKeyInfoResponse.getDk());
            final byte[] readerId = HexUtils.hexToByteArray(new String(decode(vk.getReaderId())));
            final byte[] privateInfo = decode(vk.getPrivateInfo());
            VehicleKey vehicleKey = new VehicleKey(vk.getKeyId(), readerId, cardId, vehicleId, privateInfo, cardIv, cardAuthCode, vk.getBleName(), vk.getBleMac(), vk.getRole(), vk.getMask());
            LogUtils.i(TAG, "decryptVehicleKey() - vin=%s isWhite=%b", new String(vehicleId), vehicleKeyInfoResponse.getType() == 1);
            return new VehicleKeyInfo(vehicleKey, Base64.encodeToString(dk, Base64.NO_WRAP), vehicleKeyInfoResponse.getType());
        } catch (Exception e) {
            LogUtils.exception(TAG, "decryptVehicleKey", e, encryptContent);
            return null;
        }
    }

    private byte[] decode(String str) {
        // DEFAULT flags accept Base64 that contains line breaks, unlike the NO_WRAP decoding used
        // for the outer envelope.
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }

    public void importKey(VehicleKeyInfo vehicleKeyInfo) {
        FileOutputStream fileOutputStream = fileOutputStream();
        if (fileOutputStream == null) return;
        // A type of 1 is passed to the storage as a boolean flag; the dk is handed over as Base64
        // text.
        VehicleKeyStorage.getInstance().importVehicleKey(vehicleKeyInfo.getVehicleKey(), vehicleKeyInfo.getDk(), vehicleKeyInfo.getType() == 1, fileOutputStream);
    }

    /**
     * Changes stored key fields, such as state, without supplying new dk material.
     */
    private void updateKeyWithoutApplet(VehicleKey vehicleKey) {
        FileOutputStream fileOutputStream = fileOutputStream();
        if (fileOutputStream == null) return;
        VehicleKeyStorage.getInstance().updateKeyWithoutDK(vehicleKey, fileOutputStream);
    }

    public void putKey(VehicleKeyInfo vehicleKeyInfo) {
        // Opening in append mode creates the file if it is missing without truncating it. The
        // stream is closed right away and is not given to the storage, so the key is only added in
        // memory.
        try (FileOutputStream fileOutputStream = context.openFileOutput(keyFileName(), Context.MODE_APPEND)) {
            VehicleKeyStorage.getInstance().putKeyNoSave(vehicleKeyInfo.getVehicleKey(), vehicleKeyInfo.getDk(), vehicleKeyInfo.getType() == 1);
        } catch (IOException e) {
            LogUtils.exception(TAG, "putKey", e);
        }
    }

    private boolean initKeyFileConfig() {
        final String fileName = keyFileName();
        // Built from the same files directory that openFileInput reads, so the existence check and
        // the open refer to the same file.
        File file = new File(context.getFilesDir() + "/" + fileName);
        try {
            if (!file.exists())
                if (!file.createNewFile()) {
                    return false;
                }
            inputStream = context.openFileInput(fileName);
            return true;
        } catch (IOException e) {
            LogUtils.exception(TAG, "initKeyFileConfig", e);
            return false;
        }
    }

    /**
     * MODE_PRIVATE truncates the existing file, so whatever the storage writes to this stream
     * becomes the whole file. It returns null when the file cannot be opened, and the callers that
     * check for null then skip their write.
     */
    public FileOutputStream fileOutputStream() {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = context.openFileOutput(keyFileName(), Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            LogUtils.exception(TAG, "fileOutputStream", e);
        }
        return fileOutputStream;
    }

    public interface VehicleKeyInitCallback {
        void onKeyReady(List<VehicleKey> vehicleKeyList);
    }

}
