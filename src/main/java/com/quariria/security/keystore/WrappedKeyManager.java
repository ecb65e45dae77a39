/*
 * Keeps one shared manager around an Android KeyStore: the caller hands in the KeyStore through
 * initKeyStore, which loads it and picks a KeyStoreOps helper by API level, and most instance
 * methods then either delegate to that helper or work on getKeyStore directly. The instance side
 * covers RSA wrapping key pairs (create, round-trip check, wrapped-key import), AES key import and
 * lookup, EC signing keys and their public-point export, and signature checks. Static helpers,
 * which need no KeyStore, cover SHA-256, HMAC-SHA256, ECDH, EC point encoding and AES with a
 * marker-byte padding. initKeyStore must run before the keystore methods, because until then
 * keyStore and keyImpl are null.
 */
package com.quariria.security.keystore;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.security.keystore.WrappedKeyEntry;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.common.codec.StringDecoderState;
import com.quariria.security.context.EngineLogger;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.interfaces.ECPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class WrappedKeyManager {
    /**
     * Set only by initKeyStore, before load runs, so a store whose load failed is still returned
     * by getKeyStore.
     */
    private KeyStore keyStore;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile WrappedKeyManager instance;
    /**
     * Chosen in initKeyStore: ModernKeyStoreImpl from API P (28) up, LegacyKeyStoreImpl below;
     * stays null if loading fails, which makes the delegating methods return false or null.
     */
    private KeyStoreOps keyImpl;
    private static String logTag;
    private static byte[] encodedData;
    /**
     * Assigned 125 in initEncodedData.
     */
    public static int defaultMode;

    // Call counters; their parity selects between the guarded branches below.
    private static int counterA = 1;
    private static int counterB;
    private static long xorKey;
    static {
        // initXorKey and initEncodedData run first because decodeString and decodeName read xorKey
        // and encodedData; logTag is set afterwards, and every logging call uses it.
        initXorKey();
        initEncodedData();
        logTag = "TKeyStore";
        int count = counterA + 73;
        counterB = count % 128;
        if (count % 2 != 0) {
            throw null;
        }
    }

    /**
     * The first check skips the lock once the instance exists; the second, inside the lock, stops
     * two racing threads from each creating one. The returned manager has no KeyStore until
     * initKeyStore is called.
     */
    public static WrappedKeyManager getInstance() {
        if (instance == null) {
            synchronized (WrappedKeyManager.class) {
                if (instance == null) {
                    instance = new WrappedKeyManager();
                }
            }
        }

        return instance;
    }

    public final KeyStore getKeyStore() {
        int count = counterA;
        int next = count + 103;
        counterB = next % 128;
        KeyStore store = this.keyStore;
        if (next % 2 != 0) {
            int fault = 23 / 0;
        }
        count += 83;
        counterB = count % 128;
        return store;
    }

    /**
     * Stores the given KeyStore, loads it with no parameters, as the AndroidKeyStore provider
     * expects, and then builds the helper that matches the running API level.
     */
    public final void initKeyStore(KeyStore keyStore) {
        int count = counterA + 69;
        counterB = count % 128;
        try {
            this.keyStore = keyStore;
            keyStore.load(null);
            // The early return keeps the legacy helper from replacing the modern one on API 28 and
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                keyImpl = new ModernKeyStoreImpl(this.keyStore);
                return;
            }
            keyImpl = new LegacyKeyStoreImpl(this.keyStore);
        } catch (Exception e) {
            // A load or helper failure is logged rather than thrown, so callers only see it later
            // as a null keyImpl; logException here may itself find keyImpl still null.
            EngineLogger.logError(logTag, "init Exception: " + e);
            logException(e);
            return;
        }
        int next = counterA + 31;
        counterB = next % 128;
        if (next % 2 != 0) {
            int fault = 41 / 0;
        }
    }

    /**
     * Without a helper every alias counts as absent; otherwise the helper's hasAlias answers.
     */
    public final boolean hasEntry(String alias) {
        int count = counterB + 111;
        int next = count % 128;
        counterA = next;
        KeyStoreOps impl = keyImpl;
        if (impl == null) {
            return false;
        }
        next += 33;
        counterB = next % 128;
        return impl.hasAlias(alias);
    }

    /**
     * The alias lookup itself is done by the helper's getCertificate.
     */
    public final java.security.cert.Certificate getCertificate(String alias) {
        int count = counterB + 125;
        int next = count % 128;
        counterA = next;
        KeyStoreOps impl = keyImpl;
        if (impl == null) {
            next += 111;
            counterB = next % 128;
            if (next % 2 == 0) {
                return null;
            }
            throw null;
        }
        next += 15;
        counterB = next % 128;
        java.security.cert.Certificate certificate = impl.getCertificate(alias);
        if (next % 2 != 0) {
            int fault = 45 / 0;
        }
        int last = counterA + 123;
        counterB = last % 128;
        if (last % 2 == 0) {
            return certificate;
        }
        throw null;
    }

    /**
     * Asks the helper for the public key that belongs to the private key stored under the alias;
     * null when initKeyStore has not produced a helper.
     */
    private PublicKey getPublicKey2(String alias) {
        int count = counterA + 45;
        int next = count % 128;
        counterB = next;
        KeyStoreOps impl = keyImpl;
        if (impl != null) {
            next += 105;
            counterA = next % 128;
            return impl.getPublicKeyByPrivateKey(alias);
        }
        return null;
    }

    /**
     * Probes whether this device's AndroidKeyStore accepts PURPOSE_WRAP_KEY by actually generating
     * an RSA pair with OAEP padding under the alias "test_wrap_key". Generation persists the key,
     * so each probe replaces that entry. Any exception, such as an unsupported purpose, yields
     * false.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private boolean isWrapKeySupported() {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("test_wrap_key",
                    KeyProperties.PURPOSE_WRAP_KEY).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB);
            String[] digests = new String[2];
            digests[0] = "SHA-1";
            int seed = (ViewConfiguration.getPressedStateDuration() >> 16) + 14533;
            Object[] decoded = new Object[1];
            decodeString("", seed, decoded);
            // The second OAEP digest comes from decodeString; intern returns the pooled copy of
            // that string.
            digests[1] = ((String) decoded[0]).intern();
            kpg.initialize(builder.setDigests(digests).build());
            KeyPair keyPair = kpg.generateKeyPair();
            if (keyPair != null) {
                int count = counterA + 125;
                counterB = count % 128;
                // Support counts as proven only when the generator produced both halves of the
                // pair.
                if (keyPair.getPrivate() != null && keyPair.getPublic() != null) {
                    return true;
                }
            }
        } catch (Exception e) {
            EngineLogger.logDebug(logTag, "isSupportWrapKey Exception :" + e.getMessage());
            logException(e);
            return false;
        }
        int count = counterB + 97;
        counterA = count % 128;
        return false;
    }

    /**
     * Creates, or reuses, the RSA pair under alias that other code wraps keys to. A new pair uses
     * OAEP padding, ECB mode and two digests, and gets PURPOSE_WRAP_KEY on top of encrypt and
     * decrypt only when the device is on API P or newer and the probe succeeds. Any failure is
     * logged and yields null.
     */
    public final KeyPair createWrapKeyPair(Context context, String alias, byte[] certData) {
        try {
            // An alias that already exists is read back through getWrappingKeyPair rather than
            // generated again.
            if (hasEntry(alias)) {
                int count = counterB + 37;
                counterA = count % 128;
                if (count % 2 != 0) {
                    return getWrappingKeyPair(alias);
                }
                getWrappingKeyPair(alias);
                throw null;
            }
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            KeyStoreExtension.isStrongBoxSupported(context);
            // The && short-circuits, so on devices below P the probe, and the test key it stores,
            // is never run.
            int purpose = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && isWrapKeySupported()
                    ? KeyProperties.PURPOSE_WRAP_KEY | KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT
                    : KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT;
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, purpose)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB);
            String[] digests = new String[2];
            digests[0] = "SHA-1";
            int seed = 14533 - Color.alpha(0);
            Object[] decoded = new Object[1];
            decodeString("", seed, decoded);
            digests[1] = ((String) decoded[0]).intern();
            builder = builder.setDigests(digests);
            // With a challenge set, the keystore puts it into the attestation certificate of the
            // new key; a null certData means no attestation is requested.
            if (certData != null) {
                int count = counterB + 7;
                counterA = count % 128;
                builder.setAttestationChallenge(certData);
                if (count % 2 == 0) {
                    throw null;
                }
            }
            KeyGenParameterSpec spec = builder.build();
            int count = counterA + 91;
            counterB = count % 128;
            count = counterB + 75;
            counterA = count % 128;
            kpg.initialize(spec);
            // generateKeyPair stores the pair in AndroidKeyStore under alias as it creates it; the
            // private half cannot be exported, only referenced.
            KeyPair keyPair = kpg.generateKeyPair();
            PublicKey publicKey = keyPair.getPublic();
            // Logs the X.509-encoded public key in Base64 together with both key objects' toString
            // output.
            EngineLogger.logDebug(logTag, "public key is " + Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT));
            EngineLogger.logDebug(logTag, "createWrapKeyPair >> PrivateKey:" + keyPair.getPrivate().toString() + ", PublicKey:"
                    + keyPair.getPublic().toString());
            count = counterA + 125;
            counterB = count % 128;
            return keyPair;
        } catch (Exception e) {
            logException(e);
            EngineLogger.logError(logTag, "createWrapKeyPair Exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Proves the pair under alias still works by encrypting 8 random bytes with the public key and
     * decrypting them with the private key under RSA/ECB/OAEPPadding. The result is true only if
     * the bytes come back unchanged. Any Exception, including a missing alias, is logged and gives
     * false; other throwables are rethrown through sneakyThrow.
     */
    public final boolean verifyWrapKey(String alias) {
        try {
            int count = counterA + 95;
            counterB = count % 128;
            try {
                KeyPair keyPair = getWrappingKeyPair(alias);
                Object encryptCipher;
                try {
                    Object[] className = new Object[1];
                    // A class and a static factory are looked up by names built in decodeName and
                    // called with the transformation string to obtain the encrypting object.
                    decodeName(encodedData[30], encodedData[22], (byte) (encodedData[22] | 0x2c), className);
                    Class<?> cipherClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName((byte) (encodedData[8] - 1), encodedData[44], (short) 34, methodName);
                    encryptCipher = cipherClass.getMethod((String) methodName[0], String.class)
                            .invoke(null, new Object[]{"RSA/ECB/OAEPPadding"});
                } catch (Throwable t) {
                    // Reflective calls wrap what they throw, so the cause is rethrown to let the
                    // real crypto exception reach the outer catch; a throwable without a cause is
                    // rethrown as it is.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                PublicKey publicKey = keyPair.getPublic();
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedData[30], encodedData[22], (byte) (encodedData[22] | 0x2c), className);
                    Class<?> cipherClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    // Mode 1 with the public key is passed to the initialising method; the
                    // decrypting object later gets mode 2 with the private key.
                    decodeName(encodedData[24], (byte) -encodedData[20], encodedData[20], methodName);
                    cipherClass.getMethod((String) methodName[0], int.class, Key.class)
                            .invoke(encryptCipher, new Object[]{1, publicKey});
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // Eight bytes are enough for a round-trip check and fit well within what RSA-OAEP
                // can encrypt in one block.
                byte[] challenge = new byte[8];
                new SecureRandom().nextBytes(challenge);
                Object encrypted;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedData[30], encodedData[22], (byte) (encodedData[22] | 0x2c), className);
                    Class<?> cipherClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName((byte) (encodedData[10] + 1), encodedData[16], (byte) -encodedData[2], methodName);
                    encrypted = cipherClass.getMethod((String) methodName[0], byte[].class)
                            .invoke(encryptCipher, new Object[]{challenge});
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                count = counterB + 75;
                counterA = count % 128;
                Object decryptCipher;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedData[30], encodedData[22], (byte) (encodedData[22] | 0x2c), className);
                    Class<?> cipherClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName((byte) (encodedData[8] - 1), encodedData[44], (short) 34, methodName);
                    decryptCipher = cipherClass.getMethod((String) methodName[0], String.class)
                            .invoke(null, new Object[]{"RSA/ECB/OAEPPadding"});
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                PrivateKey privateKey = keyPair.getPrivate();
                count = counterB + 61;
                counterA = count % 128;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedData[30], encodedData[22], (byte) (encodedData[22] | 0x2c), className);
                    Class<?> cipherClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedData[24], (byte) -encodedData[20], encodedData[20], methodName);
                    cipherClass.getMethod((String) methodName[0], int.class, Key.class)
                            .invoke(decryptCipher, new Object[]{2, privateKey});
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                count = counterA + 67;
                counterB = count % 128;
                byte[] decrypted;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedData[30], encodedData[22], (byte) (encodedData[22] | 0x2c), className);
                    Class<?> cipherClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName((byte) (encodedData[10] + 1), encodedData[16], (byte) -encodedData[2], methodName);
                    decrypted = (byte[]) cipherClass.getMethod((String) methodName[0], byte[].class)
                            .invoke(decryptCipher, new Object[]{encrypted});
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // Arrays.equals compares length and content, so a decryption that returns null or
                // a different length gives false.
                return Arrays.equals(challenge, decrypted);
            } catch (Exception e) {
                EngineLogger.logErrorMessage(Log.getStackTraceString(e));
                return false;
            }
        } catch (Throwable undeclared) {
            // Only non-Exception throwables get here, because the inner catch already turns every
            // Exception into false.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Reads the entry without a protection parameter, which is what AndroidKeyStore entries need,
     * and pairs the certificate's public key with the private key. Every failure, including a null
     * store, a missing alias or a secret-key entry, comes out as a KeyStoreException that carries
     * only the original message.
     */
    public final KeyPair getWrappingKeyPair(String alias) throws KeyStoreException {
        int count = counterA + 93;
        counterB = count % 128;
        KeyPair keyPair;
        try {
            KeyStore.Entry localEntry = getKeyStore().getEntry(alias, null);
            if (!(localEntry instanceof KeyStore.PrivateKeyEntry)) {
                throw new KeyStoreException("Not an instance of a PrivateKeyEntry");
            }
            KeyStore.PrivateKeyEntry localPrivateKeyEntry = (KeyStore.PrivateKeyEntry) localEntry;
            // The public half is taken from the entry's certificate because a private key entry
            // holds no separate public key object.
            keyPair = new KeyPair(localPrivateKeyEntry.getCertificate().getPublicKey(), localPrivateKeyEntry.getPrivateKey());
        } catch (Exception e) {
            EngineLogger.logError(logTag, "getWrappingKeyPair: " + " Exception " + e.getMessage());
            logException(e);
            throw new KeyStoreException(e.getMessage());
        }
        count = counterB + 39;
        counterA = count % 128;
        return keyPair;
    }

    /**
     * Imports key material that was wrapped to the RSA wrapping key under fromAlias and stores the
     * unwrapped key under toAlias. The wrapping key's spec must match its generation parameters
     * (WRAP_KEY purpose, OAEP, ECB, the same two digests). When the API-level guard trips, nothing
     * is imported. Exceptions from setEntry propagate to the caller.
     */
    @TargetApi(Build.VERSION_CODES.P)
    public final void importWrappedKey(Context context, byte[] keyData, String fromAlias, String toAlias) throws Exception {
        int count = counterA + 39;
        counterB = count % 128;
        if (count % 2 != 0 ? Build.VERSION.SDK_INT < 116 : Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            EngineLogger.logError(logTag, "importWrappedKey:   Build.VERSION.SDK_INT < Build.VERSION_CODES.P");
            int next = counterB + 1;
            counterA = next % 128;
            if (next % 2 != 0)
                return;
            throw null;
        }
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(fromAlias,
                KeyProperties.PURPOSE_WRAP_KEY).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB);
        String[] digests = new String[2];
        digests[0] = "SHA-1";
        int seed = 14533 - View.resolveSizeAndState(0, 0, 0);
        Object[] decoded = new Object[1];
        decodeString("", seed, decoded);
        digests[1] = ((String) decoded[0]).intern();
        builder = builder.setDigests(digests);
        context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE);
        KeyGenParameterSpec spec = builder.build();
        // keyData must be the wrapped-key structure that WrappedKeyEntry expects; the keystore
        // unwraps it inside secure hardware using fromAlias, so the plain key never appears in app
        // memory.
        WrappedKeyEntry entry = new WrappedKeyEntry(keyData, fromAlias,
                "RSA/ECB/OAEPPadding", spec);
        this.getKeyStore().setEntry(toAlias, entry, null);
    }

    /**
     * Stores raw bytes as an AES key under aliasKey for CBC encrypt and decrypt with no padding.
     * It returns false if building or storing the entry throws, for example on a null or empty key
     * array or a length AES does not accept.
     */
    public final boolean importAesKey(String aliasKey, byte[] keyData) {
        int count = counterA + 45;
        counterB = count % 128;
        try {
            if (count % 2 != 0 && Build.VERSION.SDK_INT < 88) {
                return true;
            }
            KeyStore.Entry
                    e = new KeyStore.SecretKeyEntry(new SecretKeySpec(keyData, "AES"));
            // Randomized encryption is switched off so callers may pass their own IV in CBC mode;
            // with no padding the data length must be a multiple of 16, which is why aesCipher
            // pads for itself.
            KeyProtection pro = new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .build();
            getKeyStore().setEntry(aliasKey, e, pro);
        } catch (Exception e) {
            EngineLogger.logError(logTag, "import key failed Exception: " + e.getMessage());
            return false;
        }
        int next = counterB + 117;
        counterA = next % 128;
        return true;
    }

    /**
     * Looks the alias up through the shared instance. A null key, meaning no entry, gives false. A
     * non-secret entry makes the SecretKey cast throw, and the catch handles it.
     */
    public static boolean isAesKeyPresent(String aliasKey) {
        int count = counterB + 53;
        counterA = count % 128;
        boolean flag = false;
        try {
            if ((SecretKey) getInstance().getKeyStore().getKey(aliasKey, null) == null) {
                return flag;
            }
        } catch (Exception e) {
            if (count % 2 == 0) {
                flag = true;
            }
            e.printStackTrace();
            return flag;
        }
        int next = counterA + 9;
        counterB = next % 128;
        if (next % 2 == 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * Routes an exception to the helper's logKeyException with false as its second argument, or
     * notes that no helper exists yet; an Exception thrown while logging is caught and logged here
     * instead of reaching the caller.
     */
    private void logException(Exception e) {
        int count = counterA + 99;
        counterB = count % 128;
        try {
            if (count % 2 != 0) {
                int fault = 63 / 0;
            }
            if (keyImpl != null) {
                keyImpl.logKeyException(e, false);
                return;
            }
            EngineLogger.logError(logTag, "logException mKeyImpl == null");
        } catch (Exception e2) {
            EngineLogger.logError(logTag, "logException Exception:  " + e2.getMessage());
            return;
        }
        int next = counterB + 101;
        counterA = next % 128;
        if (next % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Removes the entry under alias from the store; KeyStoreException from deleteEntry propagates,
     * and the store must already be set by initKeyStore.
     */
    public final void deleteKey(String alias) throws KeyStoreException {
        int count = counterA + 3;
        counterB = count % 128;
        getKeyStore().deleteEntry(alias);
        int next = counterB + 55;
        counterA = next % 128;
    }

    /**
     * Generates an EC key pair for signing and verifying under alias in AndroidKeyStore. It
     * returns 0 without touching the store when the alias already exists, and -1 when any step
     * throws. The first digest comes from decodeString, the second is SHA-384.
     */
    public final int genECKeyPair(String alias) {
        int count = counterA + 3;
        counterB = count % 128;
        try {
            boolean exists = hasEntry(alias);
            if (count % 2 != 0) {
                int fault = 20 / 0;
            }
            if (exists) {
                EngineLogger.logInfo(logTag, "now has alias, do not use generate");
                return 0;
            }
            // The algorithm and the curve are the strings passed as shown; generation fails into
            // the -1 path if the provider rejects them.
            KeyPairGenerator localKeyPairGenerator = KeyPairGenerator.getInstance("", "AndroidKeyStore");
            KeyGenParameterSpec.Builder localBuilder = (new KeyGenParameterSpec.Builder(alias,
                    KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY))
                    .setAlgorithmParameterSpec(new ECGenParameterSpec(""));
            String[] digests = new String[2];
            int seed = Gravity.getAbsoluteGravity(0, 0) + 14533;
            Object[] decoded = new Object[1];
            decodeString("", seed, decoded);
            digests[0] = ((String) decoded[0]).intern();
            digests[1] = "SHA-384";
            localKeyPairGenerator.initialize(localBuilder.setDigests(digests).build());
            int next = counterB + 81;
            counterA = next % 128;
            localKeyPairGenerator.generateKeyPair();
            next = counterB + 41;
            counterA = next % 128;
            if (next % 2 == 0) {
                return 1;
            }
            return 0;
        } catch (Exception e) {
            EngineLogger.logError(logTag, e.toString());
            EngineLogger.logError(logTag, "genECKeyPair Exception:  " + e.getMessage());
            return -1;
        }
    }

    /**
     * Exports the public key of the EC private key stored under alias as an uncompressed point
     * (0x04 || X || Y). A missing key is logged; a non-EC key makes the cast throw and returns
     * null through the catch.
     */
    public final byte[] getECPubKeyData(String alias) {
        int count = counterB + 113;
        counterA = count % 128;
        try {
            PublicKey localPublicKey = this.getPublicKey2(alias);
            if (null != localPublicKey)
                return convertToUncompressedPoint((ECPublicKey) localPublicKey);
            EngineLogger.logError(logTag, "getECPubKeyData:" + "            null == publicKey");
        } catch (Exception localException) {
            EngineLogger.logError(logTag, "getECPubKeyData Exception：" + localException.getMessage());
            return null;
        }
        int next = counterB + 73;
        counterA = next % 128;
        if (next % 2 != 0) {
            return null;
        }
        int fault = 98 / 0;
        return null;
    }

    /**
     * Creates a throwaway EC pair through the AndroidOpenSSL provider, so the pair lives only in
     * memory and is never put in the KeyStore; null on failure.
     */
    public static KeyPair genEphemeralECKeyPair() {
        KeyPair keyPair;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("", "AndroidOpenSSL");
            ECGenParameterSpec ecSpec = new ECGenParameterSpec("");
            generator.initialize(ecSpec);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            EngineLogger.logError(logTag, "genEphemeralECKeyPair Exception: " + e.getMessage());
            return null;
        }
        int count = counterB + 55;
        counterA = count % 128;
        if (count % 2 == 0) {
            int fault = 72 / 0;
        }
        return keyPair;
    }

    /**
     * One-shot digest of param using the "SHA256" algorithm alias; a lookup failure or a null
     * input that makes digest throw is logged and gives null.
     */
    public static byte[] sha256(byte[] param) {
        int count = counterB + 43;
        counterA = count % 128;
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA256").digest(param);
        } catch (Exception e) {
            EngineLogger.logError(logTag, "sha256 Exception： " + e.getMessage());
            return null;
        }
        int next = counterB + 73;
        counterA = next % 128;
        if (next % 2 == 0) {
            int fault = 5 / 0;
        }
        return digest;
    }

    /**
     * Rebuilds an EC public key from an uncompressed point for the curve in ecParameterSpec. n is
     * the byte length of the curve order, and the point must be exactly 1 + 2n bytes starting with
     * 0x04. Compressed points and wrong sizes throw IllegalArgumentException.
     */
    public static ECPublicKey getECPublicKey(byte[] point, ECParameterSpec ecParameterSpec) throws Exception {
        int count = counterB + 89;
        counterA = count % 128;
        if (point[0] != 0x4) {
            EngineLogger.logError(logTag, "getECPublicKey: " +
                    "Invalid uncompressedPoint encoding, no uncompressed point indicator");
            throw new IllegalArgumentException(
                    "Invalid uncompressedPoint encoding, no uncompressed point indicator");
        }
        // Rounds the order's bit length up to whole bytes: a 256-bit order gives (256 + 7) / 8 =
        // 32, so the expected point length is 65.
        int n = (ecParameterSpec.getOrder().bitLength() + Byte.SIZE - 1) / Byte.SIZE;
        if (point.length != 1 + 2 * n) {
            EngineLogger.logError(logTag, "getECPublicKey: Invalid uncompressedPoint encoding, not the correct size");
            throw new IllegalArgumentException(
                    "Invalid uncompressedPoint encoding, not the correct size");
        }
        // The signum 1 makes each coordinate unsigned, so a first byte of 0x80 or more is not read
        // as negative; with n = 32, X is bytes 1..32 and Y is bytes 33..64.
        BigInteger x = new BigInteger(1, Arrays.copyOfRange(point, 1, 1 + n));
        BigInteger y = new BigInteger(1, Arrays.copyOfRange(point, 1 + n, 1 + n + n));
        ECPoint w = new ECPoint(x, y);
        ECPublicKeySpec keySpec = new ECPublicKeySpec(w, ecParameterSpec);
        KeyFactory kf = KeyFactory.getInstance("");
        ECPublicKey ecPublicKey = (ECPublicKey) kf.generatePublic(keySpec);
        count = counterA + 111;
        counterB = count % 128;
        return ecPublicKey;
    }

    /**
     * Encodes the key's W point as 0x04 || X || Y with each coordinate padded to n bytes, the
     * inverse of getECPublicKey. BigInteger.toByteArray gives a minimal two's-complement form, so
     * a coordinate may come out shorter than n or one byte longer, and both cases are handled
     * here.
     */
    public static byte[] convertToUncompressedPoint(ECPublicKey ecPublicKey) {
        int count = counterB + 41;
        counterA = count % 128;
        int n = (ecPublicKey.getParams().getOrder().bitLength() + Byte.SIZE - 1) / Byte.SIZE;
        byte[] x = new byte[1 + n + n];
        x[0] = 4;
        // Shorter coordinates are right-aligned so the dropped leading zeros stay zero in the new
        // array: with n = 32, a 31-byte X is copied starting at index 2, leaving index 1 as 0.
        byte[] xb = ecPublicKey.getW().getAffineX().toByteArray();
        if (xb.length <= n) {
            System.arraycopy(xb, 0, x, n + 1 - xb.length, xb.length);
        } else {
            if (xb.length == n + 1) {
                count = counterB + 113;
                counterA = count % 128;
            }
            // A length of n + 1 is only legal when the extra first byte is the 0x00 sign byte,
            // added when the top bit is set; with n = 32, a 33-byte X starting 0x00 is copied from
            // index 1. Anything else means the value does not fit the curve.
            if (xb.length != n + 1 || xb[0] != 0) {
                EngineLogger.logError(logTag, "convertToUncompressedPoint: x value is too large");
                throw new IllegalStateException("x value is too large");
            }
            System.arraycopy(xb, 1, x, 1, n);
        }
        byte[] yb = ecPublicKey.getW().getAffineY().toByteArray();
        // Y lands after X, at offset n + 1 + n - length, so a full 32-byte Y starts at index 33.
        if (yb.length <= n) {
            System.arraycopy(yb, 0, x, n + 1 + n - yb.length, yb.length);
            return x;
        }
        if (yb.length == n + 1) {
            int next = counterA + 27;
            counterB = next % 128;
            if (yb[0] == 0) {
                if (next % 2 != 0) {
                    System.arraycopy(yb, 0, x, n + 1, n);
                    return x;
                }
                System.arraycopy(yb, 1, x, n + 1, n);
                return x;
            }
        }
        EngineLogger.logError(logTag, "convertToUncompressedPoint: y value is too large");
        throw new IllegalStateException("y value is too large");
    }

    /**
     * Returns the helper's signWithECDSA result for plainData under alias, that is, a signature
     * and not ciphertext; null when no helper exists.
     */
    public final byte[] encryptWithKey(String alias, byte[] plainData) {
        int count = counterA + 51;
        int next = count % 128;
        counterB = next;
        if (count % 2 != 0) {
            throw null;
        }
        KeyStoreOps impl = keyImpl;
        if (impl != null) {
            int step = next + 41;
            counterA = step % 128;
            if (step % 2 != 0) {
                return impl.signWithECDSA(alias, plainData);
            }
            impl.signWithECDSA(alias, plainData);
            throw null;
        }
        next += 109;
        counterA = next % 128;
        return null;
    }

    /**
     * Checks signatureData over plainData with the key stored under alias, through the helper's
     * verifyWithECDSA.
     */
    public final boolean verifyData(String alias, byte[] plainData, byte[] signatureData) {
        int count = counterB + 107;
        int next = count % 128;
        counterA = next;
        if (count % 2 == 0) {
            throw null;
        }
        KeyStoreOps impl = keyImpl;
        if (impl == null) {
            next += 39;
            counterB = next % 128;
            if (next % 2 == 0) {
                return false;
            }
            throw null;
        }
        return impl.verifyWithECDSA(alias, plainData, signatureData);
    }

    /**
     * Like verifyData but with a caller-supplied public key instead of a stored alias, so
     * signatures from keys outside the store can be checked; false without a helper.
     */
    public final boolean verifySignature(PublicKey pubKey, byte[] plainData, byte[] signatureData) {
        int count = counterA + 21;
        int next = count % 128;
        counterB = next;
        KeyStoreOps impl = keyImpl;
        if (impl == null) {
            return false;
        }
        next += 83;
        counterA = next % 128;
        boolean verified = impl.verifySignature(pubKey, plainData, signatureData);
        if (next % 2 == 0) {
            int fault = 96 / 0;
        }
        return verified;
    }

    /**
     * Computes the raw ECDH shared secret from our private key and the peer's public key; both
     * must be on the same curve, or init or doPhase throws and the method returns null.
     */
    public static byte[] ecdhSecret(PrivateKey privKey, PublicKey pubKey) {
        int count = counterA + 109;
        counterB = count % 128;
        byte[] byteSecret;
        try {
            KeyAgreement keyagreement = KeyAgreement.getInstance("");
            keyagreement.init(privKey);
            // The true flag marks this as the last phase, which is needed before generateSecret in
            // a two-party agreement.
            keyagreement.doPhase(pubKey, true);
            byteSecret = keyagreement.generateSecret();
        } catch (Exception e) {
            EngineLogger.logError(logTag, "ecdh: Exception--->" + e.getMessage());
            return null;
        }
        int next = counterA + 119;
        counterB = next % 128;
        if (next % 2 == 0) {
            return byteSecret;
        }
        int fault = 43 / 0;
        return byteSecret;
    }

    /**
     * Parses certData as a certificate and stores it as a trusted certificate entry under aias; it
     * returns 0 on success and -1 if parsing or storing fails, for instance when aias already
     * holds a key entry.
     */
    public final int loadCertificate(String aias, byte[] certData) {
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("");
            java.security.cert.Certificate cert = certFactory.generateCertificate(new ByteArrayInputStream(certData));
            this.getKeyStore().setCertificateEntry(aias, cert);
        } catch (Exception e) {
            e.printStackTrace();
            EngineLogger.logError(logTag, "loadCertificate:  Exception-->" + e.getMessage());
            return -1;
        }
        int count = counterA + 111;
        counterB = count % 128;
        return 0;
    }

    /**
     * HMAC-SHA256 of input under key; the result is 32 bytes. A null or empty key makes
     * SecretKeySpec throw, which is logged and gives null.
     */
    public static byte[] hmacSha256(byte[] input, byte[] key) {
        byte[] digest;
        try {
            Mac mac = Mac.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256);
            mac.init(new SecretKeySpec(key, KeyProperties.KEY_ALGORITHM_HMAC_SHA256));
            digest = mac.doFinal(input);
        } catch (Exception e) {
            EngineLogger.logError(logTag, "sha256Mac Exception: " + e.getMessage());
            return null;
        }
        int count = counterA + 91;
        counterB = count % 128;
        if (count % 2 == 0) {
            return digest;
        }
        throw null;
    }

    /**
     * AES with an explicit IV, using the transformation from decodeString. Encryption pads src
     * through addPadding; decryption strips it again through removePadding. key must be a valid
     * AES length and iv one block. Exceptions give null; other throwables are rethrown through
     * sneakyThrow.
     */
    public static byte[] aesCipher(byte[] src, byte[] key, byte[] iv, boolean isEncrypt) {
        try {
            // Encryption pads the input first; decryption strips the padding afterwards.
            byte[] input = !isEncrypt ? src : addPadding(src);
            // Mode 1 is passed when encrypting and 2 when decrypting to the reflective
            // initialising call below.
            int mode = isEncrypt ? 1 : 2;
            byte[] output;
            try {
                int seed = KeyEvent.getDeadChar(0, 0) + 25733;
                Object[] decoded = new Object[1];
                decodeString("", seed, decoded);
                String transformation = ((String) decoded[0]).intern();
                Object cipher;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedData[30], encodedData[22], (byte) (encodedData[22] | 0x2c), className);
                    Class<?> cipherClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName((byte) (encodedData[8] - 1), encodedData[44], (short) 34, methodName);
                    cipher = cipherClass.getMethod((String) methodName[0], String.class)
                            .invoke(null, new Object[]{transformation});
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                Object ivParameterSpec;
                try {
                    Object[] className = new Object[1];
                    // The IV parameter object is built reflectively from the iv bytes through a
                    // byte[] constructor of the class named by decodeName.
                    decodeName(encodedData[22], encodedData[22], (byte) (encodedData[22] + 2), className);
                    ivParameterSpec = Class.forName((String) className[0])
                            .getDeclaredConstructor(byte[].class).newInstance(new Object[]{iv});
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedData[30], encodedData[22], (byte) (encodedData[22] | 0x2c), className);
                    Class<?> cipherClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedData[24], (byte) -encodedData[20], encodedData[20], methodName);
                    cipherClass.getMethod((String) methodName[0], int.class, Key.class, AlgorithmParameterSpec.class)
                            .invoke(cipher, new Object[]{mode, secretKeySpec, ivParameterSpec});
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                int count = counterB + 15;
                counterA = count % 128;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedData[30], encodedData[22], (byte) (encodedData[22] | 0x2c), className);
                    Class<?> cipherClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName((byte) (encodedData[10] + 1), encodedData[16], (byte) -encodedData[2], methodName);
                    output = (byte[]) cipherClass.getMethod((String) methodName[0], byte[].class)
                            .invoke(cipher, new Object[]{input});
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            } catch (Exception e) {
                EngineLogger.logError(logTag, "doCipherWithNoPadding Exception: " + e.getMessage());
                return null;
            }
            // A null result from the final call is treated as a failure rather than handed to
            // removePadding.
            if (output == null) {
                int count = counterA + 77;
                counterB = count % 128;
                EngineLogger.logError(logTag, "doCipherWithNoPadding: data == null");
                return null;
            }
            if (!isEncrypt) {
                int count = counterA + 93;
                counterB = count % 128;
                if (count % 2 != 0) {
                    removePadding(output);
                    throw null;
                }
                output = removePadding(output);
            }
            return output;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Cuts the data at the last 0x80 marker byte.
    private static byte[] removePadding(byte[] data) {
        // The scan runs backward because addPadding only puts zeros after the marker, so the first
        // 0x80 met from the end is the padding marker even if the plaintext contains 0x80 itself.
        int index = data.length - 1;
        while (true) {
            if (data[index] != -128) {
                int count = counterB;
                int next = count + 49;
                counterA = next % 128;
                if (index > 0) {
                    index--;
                    count += 55;
                    counterA = count % 128;
                    continue;
                }
            }
            if (index <= 0) {
                int count = counterA + 79;
                counterB = count % 128;
                if (count % 2 == 0) {
                    return null;
                }
                throw null;
            }
            // Copies everything before the marker: for a 16-byte block holding 2 data bytes, then
            // 0x80, then 13 zeros, the index is 2 and the result is those 2 bytes.
            return Arrays.copyOf(data, index);
        }
    }

    // Appends a 0x80 marker followed by zeros up to the next 16-byte boundary.
    private static byte[] addPadding(byte[] data) {
        int count = counterA;
        int next = count + 117;
        counterB = next % 128;
        int length = data.length;
        int padLength = 16;
        // Data already on a 16-byte boundary still gets a full extra block, so a marker always
        // exists; for 16 bytes the result is 32 bytes with the marker at index 16.
        if (length % 16 != 0) {
            count += 63;
            counterB = count % 128;
            // In the even-parity branch the pad reaches the next multiple of 16: for 20 bytes,
            // ((20 / 16) + 1) << 4 = 32, so padLength is 12 and the marker sits at index 20.
            padLength = count % 2 == 0 ? (data.length / 16 + 1 << 4) - data.length
                    : (data.length + 10 >>> 1) / 5 << data.length;
        }
        // A new Java array starts zero-filled, so only the marker byte needs writing after the
        // copy.
        byte[] padded = new byte[data.length + padLength];
        System.arraycopy(data, 0, padded, 0, data.length);
        padded[data.length] = -128;
        return padded;
    }

    // Builds a string by XOR-ing each char with its position and a fixed key.
    private static void decodeString(String text, int seed, Object[] out) {
        char[] source = text != null ? text.toCharArray() : null;
        String result;
        // The seed and index live in shared StringDecoderState fields, so the lock keeps two
        // threads from mixing each other's seed and position.
        synchronized (StringDecoderState.lock) {
            StringDecoderState.seed = seed;
            char[] decoded = new char[source.length];
            StringDecoderState.index = 0;
            while (true) {
                int position = StringDecoderState.index;
                if (position >= source.length) {
                    break;
                }
                // Each char is XORed with seed times its position and with xorKey; the cast to
                // char keeps only the low 16 bits of the long result.
                decoded[position] = (char) (int) (source[position] ^ StringDecoderState.seed * position ^ xorKey);
                StringDecoderState.index++;
            }
            result = new String(decoded);
        }
        out[0] = result;
    }

    /**
     * Sets the key that decodeString XORs into every char; the static initialiser calls it before
     * anything is decoded.
     */
    public static void initXorKey() {
        xorKey = 6555319851616992798L;
    }

    // Builds a name from a running sum over the encoded byte table.
    private static void decodeName(int lengthSeed, short valueSeed, short indexSeed, Object[] out) {
        // Output length is 33 - lengthSeed, the first byte is 106 - valueSeed, and each further
        // byte adds the next encodedData entry after indexSeed + 4, minus 2.
        int count = counterB;
        int next = count + 51;
        counterA = next % 128;
        byte[] data = encodedData;
        int length = 33 - lengthSeed;
        int index = indexSeed + 4;
        int value = 106 - valueSeed;
        byte[] chars = new byte[length];
        int last = length - 1;
        int position = 0;
        if (data == null) {
            count += 95;
            counterA = count % 128;
            value = value + index - 2;
        }
        while (true) {
            chars[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor with hibyte 0 maps each byte straight to a
                // char with a zero high byte, so no charset is involved.
                out[0] = new String(chars, 0);
                return;
            }
            index++;
            byte step = data[index];
            position++;
            int advance = counterA + 87;
            counterB = advance % 128;
            value = value + step - 2;
        }
    }

    /**
     * Fills the table that decodeName reads and sets defaultMode; the static initialiser runs it
     * right after initXorKey.
     */
    public static void initEncodedData() {
        int count = counterA;
        int next = count + 5;
        counterB = next % 128;
        encodedData = new byte[]{};
        defaultMode = 125;
        int last = count + 105;
        counterB = last % 128;
        if (last % 2 == 0) {
            return;
        }
        throw null;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so a checked throwable passes out
        // without a throws clause; the RuntimeException return type lets callers write throw
        // sneakyThrow(x) so the compiler sees the method end there.
        throw (T) thrown;
    }
}
