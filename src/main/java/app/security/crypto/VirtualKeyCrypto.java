package app.security.crypto;

import app.ble.packet.EncodedAesKeyIv;

import com.pribenia.megasdk.entity.http.response.response.VirtualKey;

/**
 * Virtual-key cryptography of the TGW key frames (KeyDataProtocolV2/V3): AES key/IV, access-info
 * encryption, RSA wrapping of the AES key with the vehicle key, the phone's device certificate and
 * its private-key signature. The repository holds neither the algorithms' parameters (cipher
 * modes, paddings, the access-info byte layout) nor the device certificate and key, so every
 * operation REFUSES: it throws UnsupportedOperationException, and no key frame is built. Only the
 * members the callers use are here.
 */
public final class VirtualKeyCrypto {

    private static final String REFUSED = "virtual key cryptography is not available";

    private VirtualKeyCrypto() {
    }

    public static EncodedAesKeyIv generateAesKeyInfo() {
        throw new UnsupportedOperationException(REFUSED);
    }

    public static byte[] aesEncrypt(byte[] data, EncodedAesKeyIv keyIv) {
        throw new UnsupportedOperationException(REFUSED);
    }

    public static byte[] buildAccessInfoBytes(VirtualKey virtualKey) {
        throw new UnsupportedOperationException(REFUSED);
    }

    public static byte[] rsaEncryptAesKeys(VirtualKey virtualKey, EncodedAesKeyIv keyIv) {
        throw new UnsupportedOperationException(REFUSED);
    }

    public static byte[] getDeviceCertDer() {
        throw new UnsupportedOperationException(REFUSED);
    }

    public static byte[] rsaPrivateDecrypt(byte[] data) {
        throw new UnsupportedOperationException(REFUSED);
    }

    public static String getCertSerialHex() {
        throw new UnsupportedOperationException(REFUSED);
    }
}
