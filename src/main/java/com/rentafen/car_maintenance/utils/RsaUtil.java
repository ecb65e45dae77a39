/*
 * Encrypts and decrypts with RSA using PKCS#1 v1.5 padding in ECB mode, taking keys as Base64
 * strings in X.509 form for public keys and PKCS#8 form for private keys. The String overloads
 * load the key, convert between UTF-8 text and Base64 ciphertext, and delegate to the byte[]
 * overloads. The one-argument overloads plug in the built-in default keys. Failures are printed
 * rather than thrown: the byte[] methods return an empty array and the String methods return null
 * or an empty string; only the two key loaders throw.
 */
package com.rentafen.car_maintenance.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RsaUtil {
    public static final String RSA = "RSA";
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";
    public static final String DEFAULT_PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKoda9SvdvUDvF8CFSlrnYIQqWe/TVxK0S6IzjWjS4PSIOgDI4zvzlclkOWdzXfDTlK/gHIGsIDFwqUPzjBn0v8CAwEAAQ==";
    public static final String DEFAULT_PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";

    /**
     * 加密方法
     *
     * @param key
     * @param plainText
     * @return
     */
    public static byte[] encrypt(RSAPublicKey key, byte[] plainText) {
        // With PKCS#1 padding, plaintext may be at most the modulus length minus 11 bytes, e.g.
        // 256 − 11 = 245 for a 2048-bit key; longer input makes doFinal throw, which is caught
        // here.
        if (key != null) {
            try {
                Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
                cipher.init(Cipher.ENCRYPT_MODE, key);
                byte[] output = cipher.doFinal(plainText);
                return output;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null key or any cipher error ends here with an empty array.
        return new byte[]{};
    }

    /**
     * 解密方法
     *
     * @param key
     * @param cipherText
     * @return
     */
    public static byte[] decrypt(RSAPrivateKey key, byte[] cipherText) {
        // A wrong key or damaged ciphertext makes doFinal throw, and the method falls through to
        // the empty array.
        if (key != null) {
            try {
                Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
                cipher.init(Cipher.DECRYPT_MODE, key);
                byte[] output = cipher.doFinal(cipherText);
                return output;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new byte[]{};
    }

    /**
     * 非对称加密
     *
     * @param publicKeyText
     * @param content
     * @return
     */
    public static String encrypt(String publicKeyText, String content) {
        // A null or empty key returns null before any loading; a null content throws inside the
        // try and also yields null.
        if (TextUtils.isEmpty(publicKeyText))
            return null;
        String out = null;
        try {
            RSAPublicKey key = loadPublicKeyByStr(publicKeyText);
            if (key != null) {
                // If the byte[] encrypt fails, its empty array encodes to "", so failure can show
                // up as an empty string as well as null.
                out = Base64.getEncoder().encodeToString(encrypt(key, content.getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * 非对称解密
     *
     * @param privateKeyText
     * @param content
     * @return
     */
    public static String decrypt(String privateKeyText, String content) {
        if (TextUtils.isEmpty(privateKeyText))
            return null;
        String out = null;
        try {
            RSAPrivateKey key = loadPrivateKeyByStr(privateKeyText);
            if (key != null) {
                // Invalid Base64 throws here and gives null; a decryption failure gives an empty
                // array, which becomes "".
                out = new String(decrypt(key, Base64.getDecoder().decode(content)), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * 从字符串中加载公钥
     *
     * @param publicKeyStr base64编码的公钥
     * @throws Exception 加载公钥时产生的异常
     */
    public static RSAPublicKey loadPublicKeyByStr(String publicKeyStr) throws Exception {
        // The basic Base64 decoder rejects characters outside its alphabet, so PEM header lines
        // and line breaks must be removed first.
        byte[] buffer = Base64.getDecoder().decode(publicKeyStr);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    /**
     * 从字符串中加载私钥
     *
     * @param privateKeyStr base64编码的私钥
     */
    public static RSAPrivateKey loadPrivateKeyByStr(String privateKeyStr) throws Exception {
        // Expects PKCS#8 DER bytes; a key in another encoding makes generatePrivate throw to the
        // caller.
        byte[] buffer = Base64.getDecoder().decode(privateKeyStr);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
    }

    /**
     * 使用默认公钥加密
     *
     * @param content
     * @return
     */
    public static String encrypt(String content) {
        // Uses DEFAULT_PUBLIC_KEY with the same null and empty-string failure results as the
        // two-argument overload.
        return encrypt(DEFAULT_PUBLIC_KEY, content);
    }

    /**
     * 使用默认私钥解密
     *
     * @param content
     * @return
     */
    public static String decrypt(String content) {
        // Uses DEFAULT_PRIVATE_KEY; if that key fails to load, the failure is caught and null is
        // returned.
        return decrypt(DEFAULT_PRIVATE_KEY, content);
    }
}
