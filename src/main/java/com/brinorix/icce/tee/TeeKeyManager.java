/*
 * Wraps the Android keystore to hold AES secrets and RSA or EC key pairs by alias and to encrypt,
 * decrypt and sign with them. importAES records in shared preferences whether an alias is
 * white-box, and AESEncrypt and AESDecrypt read that flag to pick a path. A plain alias uses its
 * keystore AES key directly. A white-box alias keeps a keystore key that wraps the full white-box
 * key, stored as Base64 in preferences. That key is unwrapped before each call and handed to
 * WhiteBoxUtil, so importAES must run before either crypto call on that alias.
 */
package com.brinorix.icce.tee;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.util.Base64;

import com.brinorix.common.utils.AESUtils;
import com.brinorix.common.utils.HexUtils;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.common.utils.SPUtils;
import com.brinorix.common.utils.WhiteBoxUtil;
import com.brinorix.digitalkey.DigitalKeyService;
import com.brinorix.icce.ICipherKeyManager;
import com.brinorix.icce.VehicleKeyStorage;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class TeeKeyManager implements ICipherKeyManager {
    private static final String TAG = TeeKeyManager.class.getSimpleName();
    /**
     * Holds two preference entries per alias: the white-box flag under the key_type_ prefix and,
     * for white-box keys only, the wrapped key under the bare alias.
     */
    private final SPUtils spUtils;

    private KeyStore keyStore;
    /**
     * Used only as the certificate subject of generated key pairs.
     */
    private X500Principal x500Principal;

    public static final String PROVIDER = "AndroidKeyStore";
    public static final String SP_KEY_TYPE_PREFIX = "key_type_";
    public static final String ALGORITHM_RSA = "RSA";
    public static final String ALGORITHM_EC = "EC";

    public TeeKeyManager() {
        this(DigitalKeyService.getInstance().getContext());
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }

    public TeeKeyManager(final Context context) {
        spUtils = new SPUtils(context);

        try {
            keyStore = KeyStore.getInstance(PROVIDER);
            // The keystore must be loaded before any alias lookup; a null parameter loads the
            // default AndroidKeyStore contents.
            keyStore.load(null);
            x500Principal = new X500Principal("CN=Duke, OU=JavaSoft, O=Sun Microsystems, C=US");
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            LogUtils.exception(TAG, "TeeKeyManager", e);
        }
    }

    /**
     * Shared scratch buffer for the TEE wrapping key. Each white-box import overwrites only its
     * first min(length, 32) bytes.
     */
    public byte[] dkSub = new byte[32];

    /**
     * Imports an AES key under keyName and records whether later calls must take the white-box
     * path. Failures are only logged, so callers get no signal that the import did not happen.
     */
    @Override
    public void importAES(byte[] AESKey, String keyName, boolean isWhiteBox) {
        try {
            // The flag is written before the keystore entry, so it is recorded even if a later
            // step throws.
            spUtils.put(SP_KEY_TYPE_PREFIX + keyName, isWhiteBox);
            LogUtils.i(TAG, "importAES - white:" + isWhiteBox);
            if (isWhiteBox) {
                // 将白盒密钥前最多32字节作为tee密钥
                System.arraycopy(AESKey, 0, dkSub, 0, Math.min(AESKey.length, 32));
                // saveKey receives the whole 32-byte dkSub, so the TEE key is AES-256 whatever
                // length AESKey has. For example, a 16-byte white-box key fills bytes 0 to 15.
                saveKey(dkSub, keyName);
                Key dk = keyStore.getKey(keyName, null);
                if (dk == null) {
                    LogUtils.exception(TAG, "importAES", new Exception("dk == null"), keyName);
                }
                // 将白盒的密钥作为明文,使用tee密钥加密存储
                byte[] data = AESUtils.pad80(AESKey);
                String AESPartialKey = Base64.encodeToString(AESUtils.encrypt(dk, data,
                        "AES/CBC/NoPadding", VehicleKeyStorage.defaultIv), 0);
                spUtils.put(keyName, AESPartialKey);
            } else {
                saveKey(AESKey, keyName);
            }
        } catch (Exception e) {
            LogUtils.exception(TAG, "importAES", e, keyName, isWhiteBox);
        }
    }

    /**
     * Stores raw bytes as an AES keystore entry usable only for CBC with no padding and a
     * caller-chosen IV. Non-random IVs need setRandomizedEncryptionRequired(false), which the
     * fixed defaultIv used for wrapping depends on.
     */
    public void saveKey(byte[] keys, String keyName) {
        try {
            SecretKey secretKey = new SecretKeySpec(keys, "AES");
            keyStore.setEntry(
                    keyName,
                    new KeyStore.SecretKeyEntry(secretKey),
                    new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setRandomizedEncryptionRequired(false)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .build());
        } catch (KeyStoreException e) {
            LogUtils.exception(TAG, "saveKey", e, keyName);
        }

    }

    @Override
    public void generateAES(String keyName) {

        LogUtils.i(TAG, "generateAES, keyName: %s", keyName);

        // Sixteen random bytes give an AES-128 key, always imported as non-white-box.
        byte[] b = new byte[16];
        new SecureRandom().nextBytes(b);
        importAES(b, keyName, false);
        // Clears the local copy once the keystore holds the key.
        Arrays.fill(b, (byte) 0);
    }

    @Override
    public boolean isKeyExist(String keyName) {
        boolean exist = false;
        try {
            // Checks only the keystore; the preference flag and wrapped blob are not consulted.
            exist = keyStore.containsAlias(keyName);
            LogUtils.i(TAG, "isKeyExist, keyName: %s, exist: %b", keyName, exist);
        } catch (KeyStoreException e) {
            LogUtils.exception(TAG, "isKeyExist", e, keyName);
        }
        return exist;
    }

    @Override
    public void removeKey(String keyName) {
        LogUtils.i(TAG, "removeKey, keyName: %s", keyName);
        try {
            // Deletes only the keystore entry. Both preference entries remain until a later
            // importAES under the same name overwrites them.
            keyStore.deleteEntry(keyName);
        } catch (KeyStoreException e) {
            LogUtils.exception(TAG, "removeKey", e, keyName);
        }
    }

    @Override
    public byte[] AESEncrypt(String keyName, byte[] data, String alg, byte[] iv) {
        try {
            Key dk = keyStore.getKey(keyName, null);
            if (dk == null) {
                LogUtils.exception(TAG, "AESEncrypt", new Exception("dk == null"), keyName);
                return null;
            }
            // The keystore key is needed on both paths. In the white-box case it only unwraps the
            // stored key, and alg is ignored.
            if (isWhiteBox(keyName)) {
                // 使用tee密钥,解密白盒密钥,再由白盒密钥来加密
                byte[] teeCipher = Base64.decode((String) spUtils.get(keyName, ""), 0);
                byte[] teePlain = AESUtils.decrypt(dk, teeCipher, "AES/CBC/NoPadding", VehicleKeyStorage.defaultIv);
                byte[] unpadAESKey = AESUtils.unpad80(teePlain);
                // The unwrapped key reaches WhiteBoxUtil as a hex string together with the
                // caller's IV.
                return WhiteBoxUtil.aesEncryptByteArr(data, HexUtils.byteArrayToHexString(unpadAESKey), iv);
            } else {
                return AESUtils.encrypt(dk, data, alg, iv);
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
            LogUtils.exception(TAG, "AESEncrypt", e, keyName, alg, iv);
        }
        return null;
    }

    @Override
    public byte[] AESDecrypt(String keyName, byte[] data, String alg, byte[] iv) {
        LogUtils.i(TAG, "AESDecrypt, keyName: %s", keyName);
        try {
            Key dk = keyStore.getKey(keyName, null);
            if (dk == null) {
                LogUtils.exception(TAG, "AESDecrypt", new Exception("dk == null"), keyName);
                return null;
            }

            if (isWhiteBox(keyName)) {
                // 使用tee密钥,解密白盒密钥,再由白盒密钥来解密
                byte[] teeCipher = Base64.decode((String) spUtils.get(keyName, ""), 0);
                byte[] teePlain = AESUtils.decrypt(dk, teeCipher, "AES/CBC/NoPadding", VehicleKeyStorage.defaultIv);
                byte[] unpadAESKey = AESUtils.unpad80(teePlain);
                return WhiteBoxUtil.aesDecryptByteArr(data, HexUtils.byteArrayToHexString(unpadAESKey), iv);
            } else {
                return AESUtils.decrypt(dk, data, alg, iv);
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
            LogUtils.exception(TAG, "AESDecrypt", e, keyName, alg, iv);
        }
        return null;
    }

    private boolean isWhiteBox(String keyName) {
        // The default is false, so aliases never passed through importAES, such as those from
        // generateKeyPair, count as plain.
        return (Boolean) spUtils.get(SP_KEY_TYPE_PREFIX + keyName, false);
    }

    /**
     * @param keyName key name in keystore
     * @param alg     ALGORITHM_RSA or ALGORITHM_EC
     */
    @Override
    public void generateKeyPair(String keyName, String alg) {

        LogUtils.i(TAG, "generateKeyPair, keyName: %s, alg: %s", keyName, alg);
        try {
            //PURPOSE_SIGN 签名，PURPOSE_VERIFY验签，PURPOSE_ENCRYPT加密，PURPOSE_DECRYPT解密
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_SIGN
                            | KeyProperties.PURPOSE_VERIFY
                            | KeyProperties.PURPOSE_ENCRYPT
                            | KeyProperties.PURPOSE_DECRYPT)
                    .setUserAuthenticationRequired(false)
                    .setCertificateSubject(x500Principal)
                    .setKeySize("EC".equals(alg) ? 256 : 2048)
                    ;

            // Any non-null value other than "RSA" gets the secp256r1 curve. A null alg skips both
            // branches.
            if (alg != null) {
                if ("RSA".equals(alg)) {
                    builder.setDigests(KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1);
                } else {
                    builder.setDigests(KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512);
                    builder.setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"));
                }
            }

            // getInstance with a null alg throws NullPointerException, which the catch below
            // includes and logs.
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(alg, PROVIDER);
            kpg.initialize(builder.build());

            kpg.generateKeyPair();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | NullPointerException e) {
            LogUtils.exception(TAG, "generateKeyPair", e, keyName, alg);
        }
    }

    /**
     * @param alg signature algorithm
     */
    @Override
    public byte[] sign(String keyName, byte[] digest, String alg) {
        byte[] signature;

        try {
            // The cast assumes the alias holds a private key. A secret-key alias throws
            // ClassCastException, which is not among the caught types.
            PrivateKey pk = (PrivateKey) keyStore.getKey(keyName, null);
            if (pk == null) {
                LogUtils.exception(TAG, "sign", new Exception("dk == null"), keyName);
                return null;
            }
            // alg is a JCA signature name. Signature hashes the supplied bytes itself as that name
            // specifies, so the digest argument is signed as a message.
            Signature s = Signature.getInstance(alg);
            s.initSign(pk);
            s.update(digest);
            signature = s.sign();
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | SignatureException | InvalidKeyException e) {
            LogUtils.exception(TAG, "sign", e, keyName, alg);
            return null;
        }

        return signature;
    }

    @Override
    public byte[] getPublicKey(final String keyName) {
        LogUtils.i(TAG, "getPublicKey, keyName: %s", keyName);
        Certificate certificate;
        try {
            // Only key-pair aliases have a certificate. AES aliases and unknown names return null.
            certificate = keyStore.getCertificate(keyName);
            if (certificate != null)
                return certificate.getPublicKey().getEncoded();
        } catch (KeyStoreException e) {
            LogUtils.exception(TAG, "getPublicKey", e, keyName);
        }

        return null;
    }

    @Override
    public byte[] decrypt(byte[] keyBytes, String algorithm, byte[] data, String alg, byte[] iv) {
        // Works on caller-supplied key bytes and bypasses the keystore and the white-box flag
        // entirely.
        SecretKeySpec dk = new SecretKeySpec(keyBytes, algorithm);
        return AESUtils.decrypt(dk, data, alg, iv);
    }

}
