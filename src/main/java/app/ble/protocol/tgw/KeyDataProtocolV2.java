/*
 * Builds the version-2 byte frames sent over BLE for a virtual key. It can build an access-key
 * frame (with or without the device certificate), an encrypted action frame and a
 * device-certificate frame, plus a deprecated version-7 access-info packet. The key builders
 * generate a fresh AES key/IV and encrypt the access info with it. They then wrap the key/IV
 * through VirtualKeyCrypto and sign a concatenation of the fields with no length fields. Finally
 * they emit the same fields as length-prefixed blocks followed by that signature. The AES key/IV
 * stays in a static field, so an action frame reuses whatever key the last key frame built here
 * used. All multi-byte numbers are big-endian, the ByteBuffer default.
 */
package app.ble.protocol.tgw;

import app.ble.model.BleResult;
import app.ble.packet.EncodedAesKeyIv;
import app.ble.storage.AppLogger;
import app.security.crypto.VirtualKeyCrypto;
import app.util.AppContext;
import app.util.JsonUtils2;

import android.util.Base64;

import com.pribenia.megasdk.R;
import com.pribenia.megasdk.entity.http.response.response.VirtualKey;

import java.nio.ByteBuffer;

/**
 * 钥匙协议数据构建工具类
 */
public class KeyDataProtocolV2 {
    private static final String TAG = "BleService_KeyDataProtocol";

    /**
     * First byte of every frame built here except the access-info packet, which writes 7.
     */
    private static final int VERSION = 2;
    // Type = 0 is `Legacy`
    @Deprecated
    public static final byte LEGACY_TYPE = 0;
    // BB VERSION = 2, Type = 1 is `ACCESS_KEY`
    public static final byte TYPE_ACCESS_KEY = 1;
    // BB VERSION = 2, Type = 2 is `ACTION`
    public static final byte TYPE_ACTION = 2;
    // BB VERSION = 2, Type = 3 is `DEVICE_CERT`
    public static final byte TYPE_DEVICE_CERT = 3;

    /**
     * Set by buildKeyDataV2 and buildKeyDataV2NoCert and read by buildActionPacketV2. It is shared
     * static state, so each new key frame replaces the key used for later actions. It is null
     * until a key frame has been built.
     */
    private static EncodedAesKeyIv cachedKeyIv;

    /**
     * Returns null for a null key. Otherwise it returns a version byte, a type byte (LEGACY_TYPE
     * here), an 8-byte timestamp and a 2-byte value length. Six blocks with 2-byte length prefixes
     * follow: actions, wrapped AES key/IV, encrypted access info, access signature, device
     * certificate and the signature.
     */
    public static byte[] buildKeyDataV2(VirtualKey virtualKey, Long timeStamp) {
        if (virtualKey == null) {
            AppLogger.logError(TAG, "###### VirtualKey: null");
            return null;
        }
        // A null timestamp falls back to the current time in milliseconds. The same value goes
        // into both the signed data and the frame, so they stay in step.
        long ts = (timeStamp != null) ? timeStamp : System.currentTimeMillis();
        // Actions are empty, so the actions block is just a zero 2-byte length.
        byte[] actions = "".getBytes();
        byte[] accessSign = Base64.decode(virtualKey.accessSig, Base64.DEFAULT);

        // A new key/IV is made and cached before the encryption below, so the access info, the
        // wrapped key and later action frames all use the same key.
        cachedKeyIv = VirtualKeyCrypto.generateAesKeyInfo();
        byte[] accessInfo = VirtualKeyCrypto.aesEncrypt(VirtualKeyCrypto.buildAccessInfoBytes(virtualKey), cachedKeyIv);
        byte[] aesKeyIv = VirtualKeyCrypto.rsaEncryptAesKeys(virtualKey, cachedKeyIv);
        byte[] deviceCert = VirtualKeyCrypto.getDeviceCertDer();

        ByteBuffer bb4Sig;
        {// 准备签名数据:
            int actionLength = actions.length;
            int aesKeyIvLength = aesKeyIv.length;
            int accessInfoLength = accessInfo.length;
            int accessSignLength = accessSign.length;
            int devCertLength = deviceCert.length;

            // Frame[VER/TYPE/TIMESTAMP/] + ACTION + AES CRYPTO KEY + ACCESS INFO + ACCESS SIGNATURE + DEVICE CERTIFICATE (no length fields)
            bb4Sig = ByteBuffer.allocate(2 + 8 + actionLength + aesKeyIvLength + accessInfoLength + accessSignLength + devCertLength);

            bb4Sig.put((byte) VERSION);     // Ver
            bb4Sig.put(LEGACY_TYPE);          // Type

            bb4Sig.putLong(ts);             // TimeStamp

            bb4Sig.put(actions); // ACTION
            bb4Sig.put(aesKeyIv);           // encrypted AES Key Info
            bb4Sig.put(accessInfo);         // AccessInfo Data
            bb4Sig.put(accessSign);         // virtualKey.accessSig
            bb4Sig.put(deviceCert);         // device cert
        }
        byte[] data4Sig = bb4Sig.array();
        Integer data4SigLen = data4Sig.length;

        // The signature covers the length-free layout above, not the emitted frame. A receiver
        // must rebuild that layout from the parsed blocks, so the field order here and below must
        // match.
        byte[] dataSig = VirtualKeyCrypto.rsaPrivateDecrypt(data4Sig);

        ByteBuffer bb;
        int len;
        {// 产生按key格式的整体数据
            // Each block adds its length plus a 2-byte prefix, and every length is cast to short,
            // so each must fit in 16 bits. For example, with empty actions, blocks of 256, 48, 256
            // and 800 bytes and a 256-byte signature give len = 1616 + 12 = 1628. The frame is
            // then 12 + 1628 = 1640 bytes, which fills the buffer exactly.
            len = actions.length + 2
                    + aesKeyIv.length + 2
                    + accessInfo.length + 2
                    + accessSign.length + 2
                    + deviceCert.length + 2
                    + dataSig.length + 2;
            bb = ByteBuffer.allocate(2 + 8 + 2 + len);

            bb.put((byte) VERSION);     // Ver
            bb.put(LEGACY_TYPE);          // Type

            bb.putLong(ts);             // TimeStamp

            bb.putShort((short) len);  // value length

            bb.putShort((short) actions.length);  // actions length
            bb.put(actions);

            bb.putShort((short) aesKeyIv.length);
            bb.put(aesKeyIv);

            bb.putShort((short) accessInfo.length);
            bb.put(accessInfo);

            bb.putShort((short) accessSign.length);
            bb.put(accessSign);

            bb.putShort((short) deviceCert.length);
            bb.put(deviceCert);

            bb.putShort((short) dataSig.length);
            bb.put(dataSig);

        }
        byte[] toBytes = bb.array();
        Integer totalLen = toBytes.length;

        AppLogger.logInfo(TAG, String.format("bb.cap:%d, totalLen:%d, dataLen:%d, data4SigLen:%d, dataSigLen:%d [actionsLen:%d, encAesKeyIvLen:%d, encAccessInfoLen:%d, accessSigLen:%d, deviceCertLen:%d]",
                bb.capacity(), totalLen, len, data4SigLen, dataSig.length, actions.length, aesKeyIv.length, accessInfo.length, accessSign.length, deviceCert.length));
        return toBytes;
    }

    /**
     * Same as buildKeyDataV2 but typed TYPE_ACCESS_KEY, with the device certificate left out of
     * both the signed data and the frame. That leaves five length-prefixed blocks.
     */
    public static byte[] buildKeyDataV2NoCert(VirtualKey virtualKey, Long timeStamp) {
        if (virtualKey == null) {
            AppLogger.logError(TAG, "###### VirtualKey: null");
            return null;
        }
        long ts = (timeStamp != null) ? timeStamp : System.currentTimeMillis();
        byte[] actions = "".getBytes();
        byte[] accessSign = Base64.decode(virtualKey.accessSig, Base64.DEFAULT);

        cachedKeyIv = VirtualKeyCrypto.generateAesKeyInfo();
        byte[] accessInfo = VirtualKeyCrypto.aesEncrypt(VirtualKeyCrypto.buildAccessInfoBytes(virtualKey), cachedKeyIv);
        byte[] aesKeyIv = VirtualKeyCrypto.rsaEncryptAesKeys(virtualKey, cachedKeyIv);

        ByteBuffer bb4Sig;
        {// 准备签名数据:
            int actionLength = actions.length;
            int aesKeyIvLength = aesKeyIv.length;
            int accessInfoLength = accessInfo.length;
            int accessSignLength = accessSign.length;

            // Frame[VER/TYPE/TIMESTAMP/] + ACTION + AES CRYPTO KEY + ACCESS INFO + ACCESS SIGNATURE (no length fields)
            bb4Sig = ByteBuffer.allocate(2 + 8 + actionLength + aesKeyIvLength + accessInfoLength + accessSignLength);

            bb4Sig.put((byte) VERSION);     // Ver
            bb4Sig.put(TYPE_ACCESS_KEY);          // Type

            bb4Sig.putLong(ts);             // TimeStamp

            bb4Sig.put(actions); // ACTION
            bb4Sig.put(aesKeyIv);           // encrypted AES Key Info
            bb4Sig.put(accessInfo);         // AccessInfo Data
            bb4Sig.put(accessSign);         // virtualKey.accessSig
        }
        byte[] data4Sig = bb4Sig.array();
        Integer data4SigLen = data4Sig.length;

        byte[] dataSig = VirtualKeyCrypto.rsaPrivateDecrypt(data4Sig);

        ByteBuffer bb;
        int len;
        {// 产生按key格式的整体数据
            // Continuing that example with a 256-byte signature, len = 816 + 10 = 826 and the
            // frame is 838 bytes.
            len = actions.length + 2
                    + aesKeyIv.length + 2
                    + accessInfo.length + 2
                    + accessSign.length + 2
                    + dataSig.length + 2;
            bb = ByteBuffer.allocate(2 + 8 + 2 + len);

            bb.put((byte) VERSION);     // Ver
            bb.put(TYPE_ACCESS_KEY);          // Type

            bb.putLong(ts);             // TimeStamp

            bb.putShort((short) len);  // value length

            bb.putShort((short) actions.length);  // actions length
            bb.put(actions);

            bb.putShort((short) aesKeyIv.length);
            bb.put(aesKeyIv);

            bb.putShort((short) accessInfo.length);
            bb.put(accessInfo);

            bb.putShort((short) accessSign.length);
            bb.put(accessSign);

            bb.putShort((short) dataSig.length);
            bb.put(dataSig);
        }
        byte[] toBytes = bb.array();
        Integer totalLen = toBytes.length;

        AppLogger.logInfo(TAG, String.format("bb.cap:%d, totalLen:%d, dataLen:%d, data4SigLen:%d, dataSigLen:%d [actionsLen:%d, encAesKeyIvLen:%d, encAccessInfoLen:%d, accessSigLen:%d,]",
                bb.capacity(), totalLen, len, data4SigLen, dataSig.length, actions.length, aesKeyIv.length, accessInfo.length, accessSign.length));
        return toBytes;
    }

    // BB VERSION = 2, Type = 2 is `ACTION`
    public static byte[] buildActionPacketV2(VirtualKey virtualKey, Long actionTime, byte action) {
        // Returns null for a null key. The action is encrypted with the cached key/IV, so a key
        // frame from this class must be built first for the receiver to hold the matching key.
        if (virtualKey == null) {
            AppLogger.logError(TAG, "###### VirtualKey: null");
            return null;
        }
        long ts = (actionTime != null) ? actionTime : System.currentTimeMillis();

        // The plaintext is an 8-byte time, 1 action byte and the 2-byte length of an empty
        // trailing field, so 8 + 1 + 2 + 0 = 11 bytes.
        ByteBuffer orig = ByteBuffer.allocate(8 + 1 + 2 + ("".getBytes().length));
        orig.putLong(ts);
        orig.put(action);   // action
        orig.putShort((short) "".getBytes().length);    // trailing field length
        orig.put("".getBytes());

        byte[] rawBytes = orig.array();
        byte[] encActionBytes = VirtualKeyCrypto.aesEncrypt(rawBytes, cachedKeyIv);

        // Action frames carry no header timestamp. For example, 16 bytes of ciphertext give a 2 +
        // 2 + 16 = 20-byte frame.
        ByteBuffer bb = ByteBuffer.allocate(2 + 2 + encActionBytes.length);
        bb.put((byte) VERSION);       // Ver
        bb.put(TYPE_ACTION);            // Type

        bb.putShort((short) encActionBytes.length);   //  encActionBytes length

        bb.put(encActionBytes);

        byte[] toBytes = bb.array();
        Integer totalLen = toBytes.length;

        AppLogger.logInfo(TAG, String.format("bb.cap:%d, totalLen:%d, encActionLen:%d",
                bb.capacity(), totalLen, encActionBytes.length));
        return toBytes;
    }

    // BB VERSION = 2, Type = 3 is `DEVICE_CERT`
    public static byte[] buildDeviceCertPacketV2(Long timeStamp) {
        // Needs no virtual key. The DER certificate is one length-prefixed block inside a value
        // whose length counts that prefix.
        byte[] devCert = VirtualKeyCrypto.getDeviceCertDer();
        int devCertDerLength = devCert.length;
        long ts = (timeStamp != null) ? timeStamp : System.currentTimeMillis();

        // For example, an 800-byte certificate gives value length 802 and a frame of 2 + 8 + 2 +
        // 802 = 814 bytes.
        ByteBuffer bb = ByteBuffer.allocate(2 + 8 + 2 + (2 + devCert.length));
        bb.put((byte) VERSION);     // Ver
        bb.put(TYPE_DEVICE_CERT);             // Type

        bb.putLong(ts);             // TimeStamp

        bb.putShort((short) (2 + devCertDerLength));  // value length

        bb.putShort((short) devCertDerLength);  // DEVICE CERT DER Length
        bb.put(devCert);            // DEVICE CERT DER bytes

        byte[] toBytes = bb.array();
        Integer totalLen = toBytes.length;

        AppLogger.logInfo(TAG, String.format("bb.cap:%d, totalLen:%d, deviceCertLen:%d",
                bb.capacity(), totalLen, devCertDerLength));
        return toBytes;
    }

    // region ## `ACCESS_INFO` packet

    // Version = 7, Type = 2 is `ACCESS_INFO`
    @Deprecated
    public static BleResult<byte[]> buildAccessInfoPacketV2(VirtualKey virtualKey) {
        // A null key yields an error result with code 1001052 and a localized message, rather than
        // null.
        if (virtualKey == null) {
            AppLogger.logError(TAG, "VirtualKey: null");
            return new BleResult<>(1001052, AppContext.getInstance().getString(R.string.virtual_key_not_exist));
        }
        String serialNumber = VirtualKeyCrypto.getCertSerialHex();
        VirtualKey.AccessInfoBean accessInfoBean = virtualKey.accessInfo;
        AppLogger.logDebug(TAG, "accessInfoBean=" + JsonUtils2.toJson(accessInfoBean));
        // A null deviceId or accountId in the bean throws here. The strings are encoded with the
        // platform default charset.
        byte[] deviceIdBts = accessInfoBean.deviceId.getBytes();
        byte[] accountIdBts = accessInfoBean.accountId.getBytes();
        byte[] serialNumberBts = serialNumber.getBytes();
        int deviceIdLen = deviceIdBts.length;
        int accountIdLen = accountIdBts.length;
        int serialNumberLen = serialNumberBts.length;
        AppLogger.logDebug(TAG, "serialNumberLen=" + serialNumberLen);

        final int VERISON_TYPE_SIZE = 2;    // version:byte + packetType:byte
        final int LENGTH_INT_SIZE = 4;      // using int for length

        // All three 4-byte lengths come first and the three byte blocks follow. For example,
        // lengths 10, 8 and 16 give 2 + 12 + 34 = 48 bytes.
        ByteBuffer bb = ByteBuffer.allocate(
                VERISON_TYPE_SIZE + LENGTH_INT_SIZE * 3 // deviceIdToItsLength/accountIdToItsLength/serialNumberLength:int
                        + deviceIdLen
                        + accountIdLen
                        + serialNumberLen
        );

        // Writes the literal version 7 and type 2 rather than VERSION or the type constants.
        bb.put((byte) 7);     // Version
        bb.put((byte) 2);     // Type

        bb.putInt(deviceIdLen);
        bb.putInt(accountIdLen);
        bb.putInt(serialNumberLen);

        bb.put(deviceIdBts);
        bb.put(accountIdBts);
        bb.put(serialNumberBts);

        byte[] array = bb.array();
        return new BleResult<>(array);
    }
    // endregion
}
