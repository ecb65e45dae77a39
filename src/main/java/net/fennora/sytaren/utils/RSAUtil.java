/*
 * Keeps one 2048-bit RSA key pair in preferences through SpUtil, each key Base64-encoded without
 * line breaks, and uses it for PKCS#1 v1.5 operations on an HUID string and on raw byte blocks.
 * getPublicKey and getPrivateKey each create and store a whole new pair when their own entry is
 * empty, so both entries are always replaced together. The key and cipher methods catch any
 * Throwable, log it and return an empty string, false or null instead of throwing.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

    public static final String TAG = RSAUtil.class.getSimpleName();

    @Nullable
    public static String getPublicKey(@NonNull Context context) {
        try {
            String publicKey = SpUtil.getRSAPublicKey(context);
            // Generating here also overwrites the stored private key, so anything produced under
            // an earlier pair can no longer be reversed.
            if (TextUtils.isEmpty(publicKey)) {
                KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
                // 2048 bits means 256-byte RSA blocks: PKCS#1 padding then allows at most 245
                // plaintext bytes per call, and each ciphertext block to decrypt is 256 bytes.
                keyPairGen.initialize(2048);
                KeyPair keyPair = keyPairGen.generateKeyPair();
                PrivateKey privateKey = keyPair.getPrivate();
                PublicKey pk = keyPair.getPublic();
                // getEncoded gives PKCS#8 for the private key and X.509 for the public key, the
                // formats the key specs below decode.
                SpUtil.putRSAPrivateKey(context, Base64.encodeToString(privateKey.getEncoded(), Base64.NO_WRAP));
                publicKey = Base64.encodeToString(pk.getEncoded(), Base64.NO_WRAP);
                SpUtil.putRSAPublicKey(context, publicKey);
            }
            return publicKey;
        } catch (Throwable e) {
            L.e(TAG, e);
        }
        return "";
    }

    @Nullable
    private static String getPrivateKey(@NonNull Context context) {
        try {
            String privateKey = SpUtil.getRSAPrivateKey(context);
            // The public entry is rewritten as well, keeping the two stored keys a matching pair.
            if (TextUtils.isEmpty(privateKey)) {
                KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
                keyPairGen.initialize(2048);
                KeyPair keyPair = keyPairGen.generateKeyPair();
                PrivateKey pKey = keyPair.getPrivate();
                PublicKey pk = keyPair.getPublic();
                privateKey = Base64.encodeToString(pKey.getEncoded(), Base64.NO_WRAP);
                SpUtil.putRSAPrivateKey(context, privateKey);
                SpUtil.putRSAPublicKey(context, Base64.encodeToString(pk.getEncoded(), Base64.NO_WRAP));
            }

            return privateKey;
        } catch (Throwable e) {
            L.e(TAG, e);
        }
        return "";
    }

    public static String encryptHUID(@NonNull Context context, @Nullable String HUID) {
        if (HUID != null && HUID.length() != 0) {
            try {
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                // The private key encrypts here and decryptHuid reverses it with the stored public
                // key, so the round trip works only while the stored pair is unchanged; an empty
                // key string makes generatePrivate throw and the method return "".
                String privateKey = getPrivateKey(context);
                PrivateKey kfPriv = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, kfPriv);
                // HUID longer than 245 UTF-8 bytes makes doFinal throw, so the result is "".
                String base64Result = Base64.encodeToString(cipher.doFinal(HUID.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
                L.d(TAG, base64Result);
                return base64Result;
            } catch (Throwable e) {
                L.e(TAG, e);
            }
        }
        return "";
    }


    public static String decryptHuid(@NonNull Context context, @Nullable String encryptedHUID) {
        if (encryptedHUID != null && encryptedHUID.length() != 0) {
            try {
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                String publicKey = getPublicKey(context);
                if(TextUtils.isEmpty(publicKey)){
                    return "";
                }
                PublicKey kfPub = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, kfPub);
                // Expects the Base64 NO_WRAP text produced by encryptHUID; any decoding or padding
                // failure returns "".
                byte[] decrypt = cipher.doFinal(Base64.decode(encryptedHUID, Base64.NO_WRAP));
                return new String(decrypt, StandardCharsets.UTF_8);
            } catch (Throwable e) {
                L.e(TAG, e);
            }
        }
        return "";
    }

    /**
     * Decrypts only data[0..len) and reports success without returning the plaintext, which is
     * only logged as hex; a len past the array end throws and gives false.
     */
    public static boolean decryptByPrivateKey(@NonNull Context context, @Nullable byte[] data, int len) {
        if (data == null || data.length == 0) {
            return false;
        }
        try {
            String privateKey = getPrivateKey(context);
            if(TextUtils.isEmpty(privateKey)){
                return false;
            }
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey kfPriv = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, kfPriv);
            byte[] decrypt = cipher.doFinal(data, 0, len);
            L.d(TAG, "decrypt:" + Bytes2HexString(decrypt));
            return true;
        } catch (Throwable e) {
            L.e(TAG, e);
        }
        return false;
    }

    /**
     * Same steps as decryptByPrivateKey but returns the plaintext bytes, or null on empty input or
     * any failure.
     */
    public static byte[] decryptByPrivateKey1(@NonNull Context context, @Nullable byte[] data, int len) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            String privateKey = getPrivateKey(context);
            if(TextUtils.isEmpty(privateKey)){
                return null;
            }
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey kfPriv = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, kfPriv);
            return cipher.doFinal(data, 0, len);
        } catch (Throwable e) {
            L.e(TAG, e);
        }
        return null;
    }

    private static final byte[] hex = "0123456789ABCDEF".getBytes();

    /**
     * Maps each byte to two uppercase hex digits; masking after the shift drops sign extension, so
     * byte -91 (0xA5) gives 'A' from (-6 & 0x0f) = 10, then '5'.
     */
    public static String Bytes2HexString(@NonNull byte[] b) {
        byte[] buff = new byte[2 * b.length];
        for (int i = 0; i < b.length; i++) {
            buff[2 * i] = hex[(b[i] >> 4) & 0x0f];
            buff[2 * i + 1] = hex[b[i] & 0x0f];
        }
        return new String(buff);
    }
}
