/*
 * Builds version-3 BLE frames for a virtual key: an access-key frame, an encrypted action frame
 * and a device-certificate frame. The access-key frame follows the version-2 pattern without the
 * device certificate. It adds the account id, this device's id and the certificate serial number
 * to both the signed data and the emitted blocks. The AES key/IV made for the key frame is kept in
 * a static field separate from the version-2 one. Action frames here therefore use the key of the
 * last buildKeyDataV3 call.
 */
package app.ble.protocol.tgw;

import app.ble.packet.EncodedAesKeyIv;
import app.ble.storage.AppLogger;
import app.security.crypto.VirtualKeyCrypto;

import android.text.TextUtils;
import android.util.Base64;

import com.pribenia.megasdk.entity.http.response.response.VirtualKey;
import com.pribenia.megasdk.utils.NetworkUtil;

import java.nio.ByteBuffer;

public class KeyDataProtocolV3 {
    private static final String TAG = "BleService_KeyDataProtocol";

    /**
     * First byte of every frame built here; the type values match the version-2 ones.
     */
    private static final int VERSION = 3;
    // Type = 0 is `Legacy`
    @Deprecated
    public static final byte LEGACY_TYPE = 0;
    // BB VERSION = 3, Type = 1 is `ACCESS_KEY`
    public static final byte TYPE_ACCESS_KEY = 1;
    // BB VERSION = 3, Type = 2 is `ACTION`
    public static final byte TYPE_ACTION = 2;
    // BB VERSION = 3, Type = 3 is `DEVICE_CERT`
    public static final byte TYPE_DEVICE_CERT = 3;

    /**
     * Set only by buildKeyDataV3 and read by buildActionPacketV3. It is null until a key frame has
     * been built and is replaced by each new one.
     */
    private static EncodedAesKeyIv cachedKeyIv;

    /**
     * Returns null for a null key. Otherwise it returns the header, an 8-byte timestamp and a
     * 2-byte value length. Length-prefixed blocks follow for actions, wrapped AES key/IV,
     * encrypted access info, access signature, account id, device id, certificate serial and
     * signature.
     */
    public static byte[] buildKeyDataV3(VirtualKey virtualKey, Long timeStamp) {
        if (virtualKey == null) {
            AppLogger.logError(TAG, "###### VirtualKey: null");
            return null;
        }
        long ts = (timeStamp != null) ? timeStamp : System.currentTimeMillis();
        byte[] actions = "".getBytes();
        byte[] accessSign = Base64.decode(virtualKey.accessSig, Base64.DEFAULT);

        // virtualKey.accessInfo and its accountId are dereferenced here, so both must be non-null.
        byte[] accountIdBts = virtualKey.accessInfo.accountId.getBytes();
        String deviceId = NetworkUtil.getDeviceId();
        // A missing device id is sent as an empty block with a zero length.
        byte[] deviceIdBts = (!TextUtils.isEmpty(deviceId) ? deviceId : "").getBytes();
        // The serial is sent as the bytes of its hex string, not as raw binary.
        byte[] certSerialNumberBts = VirtualKeyCrypto.getCertSerialHex().getBytes();

        cachedKeyIv = VirtualKeyCrypto.generateAesKeyInfo();
        byte[] accessInfo = VirtualKeyCrypto.aesEncrypt(VirtualKeyCrypto.buildAccessInfoBytes(virtualKey), cachedKeyIv);
        byte[] aesKeyIv = VirtualKeyCrypto.rsaEncryptAesKeys(virtualKey, cachedKeyIv);

        ByteBuffer bb4Sig;
        {// 准备签名数据:
            int actionLength = actions.length;
            int aesKeyIvLength = aesKeyIv.length;
            int accessInfoLength = accessInfo.length;
            int accessSignLength = accessSign.length;
            int accountIdLength = accountIdBts.length;
            int deviceIdLength = deviceIdBts.length;
            int serialNumberLength = certSerialNumberBts.length;

            // Frame[VER/TYPE/TIMESTAMP/] + ACTION + AES CRYPTO KEY + ACCESS INFO + ACCESS SIGNATURE + ACCOUNT_ID + DEVICE ID + CERT SERIAL NUMBER (no length fields)
            bb4Sig = ByteBuffer.allocate(2 + 8 + actionLength + aesKeyIvLength + accessInfoLength + accessSignLength + accountIdLength + deviceIdLength + serialNumberLength);

            bb4Sig.put((byte) VERSION);     // Ver
            bb4Sig.put(TYPE_ACCESS_KEY);          // Type

            bb4Sig.putLong(ts);             // TimeStamp

            bb4Sig.put(actions); // ACTION
            bb4Sig.put(aesKeyIv);           // encrypted AES Key Info
            bb4Sig.put(accessInfo);         // AccessInfo Data
            bb4Sig.put(accessSign);         // virtualKey.accessSig
            bb4Sig.put(accountIdBts);       // accountId bytes
            bb4Sig.put(deviceIdBts);        // deviceId bytes
            bb4Sig.put(certSerialNumberBts);  // Certificate Serial Number
        }
        byte[] data4Sig = bb4Sig.array();
        Integer data4SigLen = data4Sig.length;

        // The receiver must rebuild the length-free layout in this exact order, including the
        // three identity fields, to check this signature.
        byte[] dataSig = VirtualKeyCrypto.rsaPrivateDecrypt(data4Sig);

        ByteBuffer bb;
        int len;
        {// 产生按key格式的整体数据
            // The serial block has a 4-byte prefix and the other seven use 2. Continuing the
            // example with a 256-byte signature gives len = 866 + 14 + 4 = 884 and an 896-byte
            // frame.
            len = actions.length + 2
                    + aesKeyIv.length + 2
                    + accessInfo.length + 2
                    + accessSign.length + 2
                    + accountIdBts.length + 2
                    + deviceIdBts.length + 2
                    + certSerialNumberBts.length + 4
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

            bb.putShort((short) accountIdBts.length);
            bb.put(accountIdBts);

            bb.putShort((short) deviceIdBts.length);
            bb.put(deviceIdBts);

            // The only 4-byte length in the frame; changing its width means changing the +4 in len
            // too.
            bb.putInt(certSerialNumberBts.length);
            bb.put(certSerialNumberBts);

            bb.putShort((short) dataSig.length);
            bb.put(dataSig);
        }
        byte[] toBytes = bb.array();
        Integer totalLen = toBytes.length;

        AppLogger.logInfo(TAG, String.format("bb.cap:%d, totalLen:%d, dataLen:%d, data4SigLen:%d, dataSigLen:%d [actionsLen:%d, encAesKeyIvLen:%d, encAccessInfoLen:%d, accessSigLen:%d,accountIdLength:%d,deviceIdLength:%d,certSerialNumberLength:%d,]",
                bb.capacity(), totalLen, len, data4SigLen, dataSig.length, actions.length, aesKeyIv.length, accessInfo.length, accessSign.length, accountIdBts.length, deviceIdBts.length, certSerialNumberBts.length));
        return toBytes;
    }

    /**
     * Same layout as buildActionPacketV2 but with version 3. The 11-byte plaintext is encrypted
     * with the key/IV cached by buildKeyDataV3.
     */
    public static byte[] buildActionPacketV3(VirtualKey virtualKey, Long actionTime, byte action) {
        if (virtualKey == null) {
            AppLogger.logError(TAG, "###### VirtualKey: null");
            return null;
        }
        long ts = (actionTime != null) ? actionTime : System.currentTimeMillis();

        ByteBuffer orig = ByteBuffer.allocate(8 + 1 + 2 + ("".getBytes().length));
        orig.putLong(ts);
        orig.put(action);   // action
        orig.putShort((short) "".getBytes().length);    // trailing field length
        orig.put("".getBytes());

        byte[] rawBytes = orig.array();
        byte[] encActionBytes = VirtualKeyCrypto.aesEncrypt(rawBytes, cachedKeyIv);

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

    /**
     * Differs from the version-2 certificate frame only in its version byte. For example, a
     * 600-byte certificate gives value length 602 and a 614-byte frame.
     */
    public static byte[] buildDeviceCertPacketV3(Long timeStamp) {
        byte[] devCert = VirtualKeyCrypto.getDeviceCertDer();
        int devCertDerLength = devCert.length;
        long ts = (timeStamp != null) ? timeStamp : System.currentTimeMillis();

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
}
