/*
 * Generates a random 32-byte AES key, seals it in a DER structure for import into a key store, and
 * can later open such a structure or check that a stored key round-trips a fixed message.
 * importWrappedKey gets an RSA key pair from WrappedKeyManager and builds the authorization list
 * with buildKeyAttributes. wrapAESKey then encrypts a random transport key with RSA-OAEP and
 * encrypts the AES key under that transport key with a 12-byte IV, and the blob goes back to the
 * manager. unwrapAESKey parses the same six-element sequence and undoes both layers with the
 * private key. Cipher engines are reached by reflection: decodeName and decodeString build the
 * class names, method names and transformations at run time from static tables that the static
 * initializer fills.
 */
package com.quariria.security.keystore;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.core.util.DecoderState;
import com.quariria.security.context.EngineLogger;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * All members are static and the class is never instantiated, so the tables, the SecureRandom and
 * the two counters are shared by every caller in the process.
 */
public final class KeyStoreExtension {

    private static final String TAG = "TKeyStoreExtension";

    /**
     * Alias used both to fetch the wrapping key pair and as the target alias when the wrapped key
     * is imported.
     */
    private static final String IMPORT_WRAPPED_KEY_ALIAS = "BAo0O01I532oil";

    /**
     * Alias whose entry decides isSupportImportWrappedKey; it is also passed to the manager during
     * import.
     */
    private static final String VERIFY_SECRET_KEY_ALIAS = "o0C8413VSHF3Htwj089rm";

    /**
     * Fixed plaintext for the round trip in verifySecretKey; it is converted with the platform
     * default charset both ways, so the comparison relies on both conversions using the same
     * charset.
     */
    private static final String VERIFY_SECRET_KEY_MSG = "D06F6fD2F2LbevMhUwQgm85oG3FhtISF";

    /**
     * Set by initEncodedTable to 12 or 93 depending on the parity of the counter at class load;
     * nothing in this class reads it back.
     */
    public static int tableSize;
    /**
     * Added to lengthBias in decodeString; a sum of -1 tells decodeString to read the string
     * length from the table.
     */
    private static int decodeKey;
    /**
     * Offset added to each start index so that the large start arguments passed to decodeString
     * land inside byteTable.
     */
    private static int decodeBase;
    /**
     * Delta table read forward by decodeName; single entries such as encodedBytes[29] also serve
     * directly as decodeName arguments, so reordering the array changes every name built from it.
     */
    private static byte[] encodedBytes;
    /**
     * Added to firstChar in decodeString to produce the first character of each decoded string.
     */
    private static int decodeOffset;
    /**
     * Fallback table that decodeString reads only when byteTable is null.
     */
    private static short[] shortTable;
    private static byte[] byteTable;
    // Counters stepped on every call
    private static int cursor;
    /**
     * Single generator shared by importWrappedKey and wrapAESKey for the AES key, the IV and the
     * transport key.
     */
    private static SecureRandom random;
    private static int cursorAlt;

    static {
        cursorAlt = 1;
        initByteTable();
        initEncodedTable();
        random = new SecureRandom();
        int step = cursor + 9;
        cursorAlt = step % 128;
    }

    /**
     * Returns true only when the verification entry exists and its key encrypts and decrypts
     * VERIFY_SECRET_KEY_MSG back to the same text. A missing entry returns false without logging,
     * a low SDK level returns false with an error log, and any exception is logged at debug level
     * and also yields false.
     */
    public static boolean isSupportImportWrappedKey() {
        int step = cursor + 27;
        cursorAlt = step % 128;
        boolean isSupportImportWrappedKey = false;
        // The SDK threshold is picked by the parity of the counter value: the even case compares
        // against a fixed number and the odd case against Android P.
        boolean sdkSupported = step % 2 == 0 ? Build.VERSION.SDK_INT >= 103
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        if (!sdkSupported) {
            EngineLogger.logError(TAG, "isSupportImportWrappedKey:" +
                    "     Build.VERSION.SDK_INT < Build.VERSION_CODES.P");
            return false;
        }
        try {
            // The KeyStore is fetched before the entry check so that verifySecretKey can read the
            // key from it directly.
            KeyStore keyStore = WrappedKeyManager.getInstance().getKeyStore();
            boolean contains = WrappedKeyManager.getInstance().hasEntry(VERIFY_SECRET_KEY_ALIAS);
            if (!contains) {
                return false;
            }
            int next = cursor + 21;
            cursorAlt = next % 128;
            // Reached only when the alias exists; a key that exists but fails the round trip still
            // returns false.
            isSupportImportWrappedKey = verifySecretKey(keyStore, VERIFY_SECRET_KEY_ALIAS);
        } catch (Exception e) {
            EngineLogger.logDebug(TAG, "catch error when call isSupportImportWrappedKey, " + "cause " +
                    e.getMessage());

        }
        return isSupportImportWrappedKey;
    }


    /**
     * Returns nothing and reports failure only through the log. It fetches the wrapping pair,
     * seals a new random key with wrapAESKey and asks the manager to import it. An error while
     * fetching the pair or while wrapping or importing stops the import without creating anything
     * further in this method.
     */
    public static void importWrappedKey(Context context) {
        int step = cursor + 73;
        cursorAlt = step % 128;

        // 32 bytes give the 256-bit size that buildKeyAttributes declares for the key, so changing
        // one without the other makes the description disagree with the key material.
        byte[] plainAesKey = new byte[32];
        random.nextBytes(plainAesKey);

        // 1. Get the wrapping key pair from the key store.
        KeyPair wrappingKp;
        try {
            // An exception here returns before any wrapping; the random key was never stored, so
            // it is simply dropped.
            wrappingKp = WrappedKeyManager.getInstance().getWrappingKeyPair(IMPORT_WRAPPED_KEY_ALIAS);
        } catch (Exception e) {
            EngineLogger.logError(TAG, "catch exception when get wrapped keyPair " + e.getMessage());
            return;
        }

        int next = cursor + 85;
        cursorAlt = next % 128;
        try {
            // 2. Wrap the plain AES key with the wrapping public key
            byte[] wrappedAesKey = wrapAESKey(wrappingKp.getPublic(), plainAesKey, buildKeyAttributes());
            // 3. Import the wrapped AES key
            WrappedKeyManager.getInstance().importWrappedKey(context, wrappedAesKey, IMPORT_WRAPPED_KEY_ALIAS,
                    VERIFY_SECRET_KEY_ALIAS);
            if (next % 2 == 0) {
                throw null;
            }
        } catch (Exception e) {
            // Errors from wrapAESKey and from the manager's import share this handler, so the log
            // cannot tell which of the two steps failed.
            EngineLogger.logDebug(TAG, "catch error when importWrappedKey, cause " + e.getMessage());
            return;
        }

        int last = cursorAlt + 47;
        cursor = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
    }


    /**
     * check if the wrapped key is imported
     *
     * @param keyStore keyStore
     * @param alias    key alias
     * @return true if the wrapped key is imported
     */
    private static boolean verifySecretKey(KeyStore keyStore, String alias) {
        // Checks the key under alias with two engines. The first is set up in mode 1 with the key
        // alone and processes the message. A no-argument method on it supplies parameter bytes,
        // which become an AlgorithmParameterSpec through a reflectively created class. The second
        // engine is set up in mode 2 with the same key and that spec, and processes the first
        // engine's output. The method returns true only if that result, turned back into a String,
        // equals VERIFY_SECRET_KEY_MSG. Exceptions are logged and give false, while non-Exception
        // throwables are rethrown unchanged through sneakyThrow.
        try {
            try {
                // A null password is passed; if the alias has no key, getKey returns null and the
                // later init call fails, which lands in the catch and returns false.
                Key key = keyStore.getKey(alias, null);
                // These five values are derived from platform calls combined with fixed constants
                // and are passed straight to decodeString as start, firstChar, lengthBias, mask
                // and shift.
                int start = (ViewConfiguration.getWindowTouchSlop() >> 8) + 598048960;
                int firstChar = 1050747739 - (ViewConfiguration.getPressedStateDuration() >> 16);
                int lengthBias = -20 - TextUtils.lastIndexOf("", '0');
                byte mask = (byte) (40 - TextUtils.getOffsetBefore("", 0));
                float minVolume = AudioTrack.getMinVolume();
                // Maps the minimum volume to its sign, -1, 0 or 1, as a short.
                short shift = (short) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                Object[] decoded = new Object[1];
                decodeString(start, firstChar, lengthBias, mask, shift, decoded);
                String transformation = ((String) decoded[0]).intern();
                Object engine;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                    // Each reflective block resolves the class and method again from the tables
                    // instead of caching them. causeOrSelf unwraps the reflection wrapper, so the
                    // outer catch receives the underlying failure.
                    Class<?> engineClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedBytes[7], (byte) -encodedBytes[25], (byte) -encodedBytes[30], methodName);
                    // The method is invoked with a null receiver, so it is static; it takes the
                    // transformation String and returns the engine object used below.
                    engine = engineClass.getMethod((String) methodName[0], String.class).invoke(null, transformation);
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                    Class<?> engineClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedBytes[22], encodedBytes[22], encodedBytes[2], methodName);
                    // Mode 1 with the key alone: the engine chooses its own parameters, which are
                    // read back afterwards.
                    engineClass.getMethod((String) methodName[0], int.class, Key.class).invoke(engine, 1, key);
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }
                // getBytes uses the platform default charset, which matches the new String(raw)
                // below.
                byte[] bytes = VERIFY_SECRET_KEY_MSG.getBytes();
                Object processed;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                    Class<?> engineClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedBytes[5], (byte) (encodedBytes[5] | 0x48), encodedBytes[57], methodName);
                    processed = engineClass.getMethod((String) methodName[0], byte[].class)
                            .invoke(engine, new Object[]{bytes});
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }
                Object specBytes;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                    Class<?> engineClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedBytes[20], (byte) (encodedBytes[20] | 0x22), (byte) -encodedBytes[30],
                            methodName);
                    // Must run after the first engine has processed data, because the parameter
                    // bytes it returns are the ones that engine generated; they are needed to
                    // rebuild the spec for mode 2.
                    specBytes = engineClass.getMethod((String) methodName[0]).invoke(engine);
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }
                Object parameterSpec;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[35], encodedBytes[5], encodedBytes[83], className);
                    // The class is created through its byte[] constructor with the parameter bytes
                    // from the first engine, and the result is passed below as the
                    // AlgorithmParameterSpec argument.
                    parameterSpec = Class.forName((String) className[0]).getDeclaredConstructor(byte[].class)
                            .newInstance(new Object[]{specBytes});
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }
                long threadTime = SystemClock.currentThreadTimeMillis();
                int start2 = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 598048959;
                int firstChar2 = 1050747738 - TextUtils.lastIndexOf("", '0', 0, 0);
                int lengthBias2 = TextUtils.lastIndexOf("", '0', 0, 0) - 18;
                byte mask2 = (byte) (TextUtils.indexOf("", "", 0) + 40);
                short shift2 = (short) (-1 - android.os.Process.getGidForName(""));
                Object[] decoded2 = new Object[1];
                // A second transformation is decoded separately with its own argument set; it
                // feeds the engine that reverses the first one.
                decodeString(start2, firstChar2, lengthBias2, mask2, shift2, decoded2);
                String transformation2 = ((String) decoded2[0]).intern();
                Object verifyEngine;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                    Class<?> engineClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedBytes[7], (byte) -encodedBytes[25], (byte) -encodedBytes[30], methodName);
                    verifyEngine = engineClass.getMethod((String) methodName[0], String.class)
                            .invoke(null, transformation2);
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                    Class<?> engineClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedBytes[22], encodedBytes[22], encodedBytes[2], methodName);
                    // Mode 2 with the same key and the rebuilt spec; a wrong spec makes init or
                    // the final call throw, which yields false.
                    engineClass.getMethod((String) methodName[0], int.class, Key.class, AlgorithmParameterSpec.class)
                            .invoke(verifyEngine, 2, key, parameterSpec);
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }
                byte[] raw;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                    Class<?> engineClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedBytes[5], (byte) (encodedBytes[5] | 0x48), encodedBytes[57], methodName);
                    // processed is the first engine's output, so this call completes the round
                    // trip.
                    raw = (byte[]) engineClass.getMethod((String) methodName[0], byte[].class)
                            .invoke(verifyEngine, new Object[]{processed});
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }
                String msg = new String(raw);
                // Exact equality with the original message is the only success case.
                return msg.equals(VERIFY_SECRET_KEY_MSG);
            } catch (Exception e) {
                EngineLogger.logDebug(TAG,
                        "catch error when verifySecretKey, " + "cause " + e.getMessage());
                return false;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }


    /**
     * check if the device has the strongbox keystore feature
     *
     * @param context app context
     * @return true if the device has the strongbox keystore feature
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static boolean isStrongBoxSupported(Context context) {
        int step = cursorAlt + 43;
        cursor = step % 128;
        // Reports whether the device declares the StrongBox keystore feature; the method carries
        // @TargetApi for P because that feature constant belongs to that API level.
        boolean hasSystemFeature = context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE);
        int next = cursorAlt + 7;
        cursor = next % 128;
        if (next % 2 == 0) {
            return hasSystemFeature;
        }
        throw null;
    }


    /**
     * Builds the wrapped-key blob. It creates a DER sequence of version 3 plus the key
     * description, draws a 12-byte IV and a 32-byte transport key, and encrypts the transport key
     * with RSA-OAEP under wrappingKp. It then encrypts plainAesKey under the transport key with a
     * 128-bit tag, feeding the sequence's DER bytes as extra input. The output is a six-element
     * DER sequence that unwrapAESKey parses in the same order.
     */
    private static byte[] wrapAESKey(PublicKey wrappingKp, byte[] plainAesKey, DERSequence keyDescription)
            throws Exception {
        try {
            // 1. Build an ASN.1 object with version 3 and the key description
            ASN1EncodableVector wrappedVector = new ASN1EncodableVector();
            // Version 3 is written into the sequence that serves as extra input and is also
            // embedded as element 3 of the final structure, so both sides see exactly the same
            // bytes.
            wrappedVector.add(new ASN1Integer(3L));
            wrappedVector.add(keyDescription);

            ASN1Object wrappedKeyDer = new DERSequence(wrappedVector);

            // 2. Random 12-byte IV and 32-byte transport key
            byte[] iv = new byte[12];
            // The IV and the transport key are fresh for each call, so two wraps of the same key
            // give different blobs.
            random.nextBytes(iv);
            byte[] transportKey = new byte[32];
            random.nextBytes(transportKey);
            int step = cursor + 79;
            cursorAlt = step % 128;

            // 3. Wrap the transport key with the wrapping public key
            Object oaepInstance;
            try {
                Object[] className = new Object[1];
                decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                Class<?> engineClass = Class.forName((String) className[0]);
                Object[] methodName = new Object[1];
                decodeName(encodedBytes[7], (byte) -encodedBytes[25], (byte) -encodedBytes[30], methodName);
                // A fixed RSA-OAEP transformation, unlike the AES one, which is decoded at run
                // time.
                oaepInstance = engineClass.getMethod((String) methodName[0], String.class)
                        .invoke(null, "RSA/ECB/OAEPPadding");
            } catch (Throwable e) {
                throw causeOrSelf(e);
            }
            try {
                Object[] className = new Object[1];
                decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                Class<?> engineClass = Class.forName((String) className[0]);
                Object[] methodName = new Object[1];
                decodeName(encodedBytes[22], encodedBytes[22], encodedBytes[2], methodName);
                // Mode 1 with the public key: only the private half can recover the transport key.
                engineClass.getMethod((String) methodName[0], int.class, Key.class).invoke(oaepInstance, 1, wrappingKp);
            } catch (Throwable e) {
                throw causeOrSelf(e);
            }
            byte[] wrappedTransportKey;
            try {
                Object[] className = new Object[1];
                decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                Class<?> engineClass = Class.forName((String) className[0]);
                Object[] methodName = new Object[1];
                decodeName(encodedBytes[5], (byte) (encodedBytes[5] | 0x48), encodedBytes[57], methodName);
                // The RSA output is stored as element 1 of the final sequence.
                wrappedTransportKey = (byte[]) engineClass.getMethod((String) methodName[0], byte[].class)
                        .invoke(oaepInstance, new Object[]{transportKey});
            } catch (Throwable e) {
                throw causeOrSelf(e);
            }

            // 4. Wrap the AES key with the transport key
            int start = 598048976 - TextUtils.lastIndexOf("", '0', 0);
            int firstChar = View.MeasureSpec.getMode(0) + 1050747739;
            int lengthBias = -19 - (ViewConfiguration.getLongPressTimeout() >> 16);
            byte mask = (byte) (TextUtils.indexOf("", '0', 0) - 64);
            short shift = (short) TextUtils.getCapsMode("", 0, 0);
            Object[] decoded = new Object[1];
            // The AES transformation string comes from the byte table, using the arguments
            // computed just above.
            decodeString(start, firstChar, lengthBias, mask, shift, decoded);
            String transformation = ((String) decoded[0]).intern();
            Object aesInstance;
            try {
                Object[] className = new Object[1];
                decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                Class<?> engineClass = Class.forName((String) className[0]);
                Object[] methodName = new Object[1];
                decodeName(encodedBytes[7], (byte) -encodedBytes[25], (byte) -encodedBytes[30], methodName);
                aesInstance = engineClass.getMethod((String) methodName[0], String.class).invoke(null, transformation);
            } catch (Throwable e) {
                throw causeOrSelf(e);
            }
            // The transport key, not plainAesKey, is the AES key for this step; plainAesKey is the
            // data being encrypted.
            SecretKeySpec skey = new SecretKeySpec(transportKey, "AES");
            // A 128-bit tag length means 16 tag bytes, which is the 16 that the split further
            // below depends on.
            GCMParameterSpec spec = new GCMParameterSpec(128, iv);
            int next = cursor + 85;
            cursorAlt = next % 128;
            try {
                Object[] className = new Object[1];
                decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                Class<?> engineClass = Class.forName((String) className[0]);
                Object[] methodName = new Object[1];
                decodeName(encodedBytes[22], encodedBytes[22], encodedBytes[2], methodName);
                engineClass.getMethod((String) methodName[0], int.class, Key.class, AlgorithmParameterSpec.class)
                        .invoke(aesInstance, 1, skey, spec);
            } catch (Throwable e) {
                throw causeOrSelf(e);
            }
            // These bytes must be supplied before the key is processed; unwrapAESKey supplies the
            // same encoding at the same point, so any change to the description on one side breaks
            // the other.
            byte[] descriptionBytes = wrappedKeyDer.getEncoded();
            try {
                Object[] className = new Object[1];
                decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                Class<?> engineClass = Class.forName((String) className[0]);
                Object[] methodName = new Object[1];
                // A byte[]-taking method receives the description bytes between init and the final
                // call, without producing output here.
                decodeName((byte) -encodedBytes[50], encodedBytes[80], encodedBytes[22], methodName);
                engineClass.getMethod((String) methodName[0], byte[].class)
                        .invoke(aesInstance, new Object[]{descriptionBytes});
            } catch (Throwable e) {
                throw causeOrSelf(e);
            }
            byte[] encrypted;
            try {
                Object[] className = new Object[1];
                decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                Class<?> engineClass = Class.forName((String) className[0]);
                Object[] methodName = new Object[1];
                decodeName(encodedBytes[5], (byte) (encodedBytes[5] | 0x48), encodedBytes[57], methodName);
                // The output holds the ciphertext followed by the tag.
                encrypted = (byte[]) engineClass.getMethod((String) methodName[0], byte[].class)
                        .invoke(aesInstance, new Object[]{plainAesKey});
            } catch (Throwable e) {
                throw causeOrSelf(e);
            }
            // The last 16 bytes are the tag
            int length = encrypted.length;
            // If encrypted is 48 bytes (a 32-byte key plus a 16-byte tag), the tag is bytes 32 to
            // 47 and the ciphertext bytes 0 to 31.
            byte[] tag = Arrays.copyOfRange(encrypted, length - 16, length);
            byte[] ciphertext = Arrays.copyOfRange(encrypted, 0, length - 16);
            // 5. Build the final ASN.1 structure:
            //
            //    SEQUENCE {
            //        version 0,
            //        wrapped transport key     OCTET_STRING,
            //        initialization vector     OCTET_STRING,
            //        version 3 + key description,
            //        encrypted key             OCTET_STRING,
            //        tag                       OCTET_STRING
            //    }
            ASN1EncodableVector v = new ASN1EncodableVector();
            // The element order here is the one unwrapAESKey reads by index 0 to 5, so reordering
            // breaks parsing.
            v.add(new ASN1Integer(0L));
            v.add(new DEROctetString(wrappedTransportKey));
            v.add(new DEROctetString(iv));
            // The same ASN1Object whose encoding served as extra input, so the description bytes
            // are identical on both sides.
            v.add(wrappedKeyDer);
            v.add(new DEROctetString(ciphertext));
            v.add(new DEROctetString(tag));

            // Explicit DER encoding gives a single canonical byte form of the whole sequence.
            byte[] secureKeyWrapperDer = new DERSequence(v).getEncoded("DER");
            int last = cursor + 15;
            cursorAlt = last % 128;
            return secureKeyWrapperDer;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Authorization list describing the key to import
    private static DERSequence buildKeyAttributes() {
        // Builds the DER key description: a sequence of explicitly tagged fields with tags 1, 2,
        // 3, 4, 6, 7 and 503. Multi-valued fields are wrapped in DERSet, which sorts its members
        // by encoding, so the order in which values are added does not change the output.
        // wrapAESKey places this sequence after the version number and also uses its encoding as
        // extra input.
        ASN1EncodableVector purposeVector = new ASN1EncodableVector();
        purposeVector.add(new ASN1Integer(0L));
        purposeVector.add(new ASN1Integer(1L));
        DERSet purposeSet = new DERSet(purposeVector);

        // true selects explicit tagging, so the set is wrapped inside a context-specific tag
        // rather than having its own tag replaced.
        DERTaggedObject purpose = new DERTaggedObject(true, 1, purposeSet);

        DERTaggedObject algorithm = new DERTaggedObject(true, 2, new ASN1Integer(32L));

        DERTaggedObject keySize = new DERTaggedObject(true, 3, new ASN1Integer(256L));

        ASN1EncodableVector blockModeVector = new ASN1EncodableVector();
        blockModeVector.add(new ASN1Integer(1L));
        blockModeVector.add(new ASN1Integer(2L));
        DERSet blockModeSet = new DERSet(blockModeVector);

        DERTaggedObject blockMode = new DERTaggedObject(true, 4, blockModeSet);

        ASN1EncodableVector paddingVector = new ASN1EncodableVector();
        paddingVector.add(new ASN1Integer(64L));
        paddingVector.add(new ASN1Integer(1L));
        DERSet paddingSet = new DERSet(paddingVector);
        DERTaggedObject padding = new DERTaggedObject(true, 6, paddingSet);

        // Tags 7 and 503 carry only a DER NULL, so these two fields mark a property by being
        // present and hold no value.
        DERTaggedObject callerNonce = new DERTaggedObject(true, 7, DERNull.INSTANCE);

        DERTaggedObject noAuthRequired = new DERTaggedObject(true, 503, DERNull.INSTANCE);

        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(purpose);
        v.add(algorithm);
        v.add(keySize);
        v.add(blockMode);
        v.add(padding);
        v.add(callerNonce);

        v.add(noAuthRequired);

        // The sequence keeps the order the fields were added in, unlike the sets inside it.
        DERSequence sequence = new DERSequence(v);
        int step = cursor + 119;
        cursorAlt = step % 128;
        return sequence;
    }

    /**
     * Reverses wrapAESKey with the matching private key and returns the plaintext key bytes. It
     * returns null when the input holds no ASN.1 object and also when any Exception occurs,
     * whether from a malformed structure, a wrong key or a failed tag check. wrappedData must be
     * the six-element sequence, with the version 3 description at index 3.
     */
    public static byte[] unwrapAESKey(PrivateKey wrappingKp, byte[] wrappedData) {
        try {
            // 1. Deconstruct the ASN.1 object in wrappedData.
            ASN1InputStream input = new ASN1InputStream(wrappedData);
            try {
                // readObject returns null on empty input, which is treated as no key.
                ASN1Primitive wrapper = input.readObject();
                if (wrapper == null) {
                    return null;
                }
                int step = cursorAlt + 3;
                cursor = step % 128;

                // getInstance throws if the top-level object is not a sequence, and getObjectAt
                // throws if fewer than six elements are present; both cases end in the catch
                // below.
                ASN1Sequence seq = ASN1Sequence.getInstance(wrapper);

                // The version is read only so that a non-INTEGER first element raises an error;
                // its value is not checked.
                ASN1Integer.getInstance(seq.getObjectAt(0));

                // Encrypted transport key
                ASN1OctetString encryptedTransportKey = ASN1OctetString.getInstance(seq.getObjectAt(1));

                ASN1OctetString initializationVector = ASN1OctetString.getInstance(seq.getObjectAt(2));

                // Kept as an object so that its DER encoding can be supplied as extra input later,
                // exactly as on the wrapping side.
                ASN1Object keyDescription = ASN1Sequence.getInstance(seq.getObjectAt(3));

                // Encrypted key
                ASN1OctetString encryptedKey = ASN1OctetString.getInstance(seq.getObjectAt(4));

                ASN1OctetString tag = ASN1OctetString.getInstance(seq.getObjectAt(5));

                // 2. Unwrap the transport key with the wrapping private key.
                Object oaepInstance;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                    Class<?> engineClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedBytes[7], (byte) -encodedBytes[25], (byte) -encodedBytes[30], methodName);
                    oaepInstance = engineClass.getMethod((String) methodName[0], String.class)
                            .invoke(null, "RSA/ECB/OAEPPadding");
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }
                int next = cursorAlt + 69;
                cursor = next % 128;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                    Class<?> engineClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedBytes[22], encodedBytes[22], encodedBytes[2], methodName);
                    // Mode 2 with the private key recovers the transport key encrypted in
                    // wrapAESKey.
                    engineClass.getMethod((String) methodName[0], int.class, Key.class)
                            .invoke(oaepInstance, 2, wrappingKp);
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }

                byte[] wrappedTransportKey = encryptedTransportKey.getOctets();
                int after = cursor + 47;
                cursorAlt = after % 128;
                byte[] transportKey;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                    Class<?> engineClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedBytes[5], (byte) (encodedBytes[5] | 0x48), encodedBytes[57], methodName);
                    // The result becomes the AES key below; a wrong private key makes this call
                    // throw.
                    transportKey = (byte[]) engineClass.getMethod((String) methodName[0], byte[].class)
                            .invoke(oaepInstance, new Object[]{wrappedTransportKey});
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }

                // 3. Unwrap the AES key with the unwrapped transport key
                int start = 598048977 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                int firstChar = TextUtils.indexOf("", "") + 1050747739;
                int lengthBias = Color.red(0) - 19;
                byte mask = (byte) (TextUtils.indexOf("", "") - 65);
                short shift = (short) (TextUtils.indexOf("", '0', 0, 0) + 1);
                Object[] decoded = new Object[1];
                // The transformation is decoded from the table again, with arguments that may
                // differ from those in wrapAESKey.
                decodeString(start, firstChar, lengthBias, mask, shift, decoded);
                String transformation = ((String) decoded[0]).intern();
                Object aesInstance;
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                    Class<?> engineClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedBytes[7], (byte) -encodedBytes[25], (byte) -encodedBytes[30], methodName);
                    aesInstance = engineClass.getMethod((String) methodName[0], String.class)
                            .invoke(null, transformation);
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }
                // The recovered transport key becomes the AES key, mirroring the SecretKeySpec in
                // wrapAESKey.
                SecretKeySpec aesKey = new SecretKeySpec(transportKey, "AES");
                // Reuses the stored IV with the same 128-bit tag length as wrapAESKey.
                GCMParameterSpec spec = new GCMParameterSpec(128, initializationVector.getOctets());
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                    Class<?> engineClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedBytes[22], encodedBytes[22], encodedBytes[2], methodName);
                    engineClass.getMethod((String) methodName[0], int.class, Key.class, AlgorithmParameterSpec.class)
                            .invoke(aesInstance, 2, aesKey, spec);
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }
                // Re-encoding the parsed description must give the bytes used when wrapping; any
                // change there makes the final call reject the tag.
                byte[] descriptionBytes = keyDescription.getEncoded();
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                    Class<?> engineClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName((byte) -encodedBytes[50], encodedBytes[80], encodedBytes[22], methodName);
                    engineClass.getMethod((String) methodName[0], byte[].class)
                            .invoke(aesInstance, new Object[]{descriptionBytes});
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }

                // Encrypted key followed by the tag
                byte[] ciphertextWithTag = new byte[encryptedKey.getOctets().length + tag.getOctets().length];
                System.arraycopy(encryptedKey.getOctets(), 0, ciphertextWithTag, 0, encryptedKey.getOctets().length);
                System.arraycopy(tag.getOctets(), 0, ciphertextWithTag, encryptedKey.getOctets().length,
                        tag.getOctets().length);
                try {
                    Object[] className = new Object[1];
                    decodeName(encodedBytes[29], (byte) 57, encodedBytes[83], className);
                    Class<?> engineClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeName(encodedBytes[5], (byte) (encodedBytes[5] | 0x48), encodedBytes[57], methodName);
                    // The final call checks the tag and returns the plaintext key; on a mismatch
                    // it throws and the method returns null.
                    return (byte[]) engineClass.getMethod((String) methodName[0], byte[].class)
                            .invoke(aesInstance, new Object[]{ciphertextWithTag});
                } catch (Throwable e) {
                    throw causeOrSelf(e);
                }
            } catch (Exception e) {
                EngineLogger.logDebug(TAG, "unwrapAESKey: catch error when unwrapAESKey, " + "cause " +
                        e.getMessage());
                return null;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes an obfuscated string from the byte or short table into out[0]
    private static void decodeString(int start, int firstChar, int lengthBias, byte mask, short shift, Object[] out) {
        // Builds a string of a known length from a start character and per-character deltas read
        // backward from a table, then stores it in out[0]. Each later character is the previous
        // one plus ((value + shift) ^ mask), with the sum cut to byte or short width first. The
        // whole build runs under DecoderState.LOCK because the working index, the current and
        // previous characters and the count live in shared static fields of DecoderState.
        String result;
        synchronized (DecoderState.LOCK) {
            StringBuilder builder = new StringBuilder();
            int key = decodeKey;
            // For example a lengthBias of -19 with decodeKey 18 gives -1, which means the length
            // is stored in the table at decodeBase + start.
            int length = lengthBias + key;
            boolean lengthFromTable = length == -1;
            if (lengthFromTable) {
                byte[] table = byteTable;
                if (table != null) {
                    // The cast to byte keeps the table length within -128 to 127; a result of 0 or
                    // less yields an empty string.
                    length = (byte) (table[decodeBase + start] + key);
                } else {
                    length = (short) (shortTable[decodeBase + start] + key);
                }
            }
            if (length > 0) {
                // The index points at the last delta. With the length stored in the table, the
                // length - 1 deltas lie just after that length entry and are read backward down to
                // it.
                DecoderState.index = start + length - 2 + decodeBase + (lengthFromTable ? 1 : 0);
                // The first character comes from arguments alone, so the loop needs only length -
                // 1 table entries.
                builder.append(DecoderState.current = (char) (firstChar + decodeOffset));
                DecoderState.previous = DecoderState.current;
                DecoderState.count = 1;
                while (DecoderState.count < length) {
                    byte[] table = byteTable;
                    if (table != null) {
                        byte value = table[DecoderState.index--];
                        // The byte sum is truncated before the XOR, and the resulting delta is
                        // added to the previous character with char wraparound.
                        DecoderState.current = (char) (DecoderState.previous + ((byte) (value + shift) ^ mask));
                    } else {
                        short value = shortTable[DecoderState.index--];
                        DecoderState.current = (char) (DecoderState.previous + ((short) (value + shift) ^ mask));
                    }
                    builder.append(DecoderState.current);
                    DecoderState.previous = DecoderState.current;
                    DecoderState.count++;
                }
            }
            result = builder.toString();
        }
        // The result is handed back through a one-element array, like the decodeName calls, and
        // set after the lock has been released.
        out[0] = result;
    }

    /**
     * Sets the four values that decodeString reads. decodeBase is the negative of the start
     * values, so start + decodeBase indexes into the 34-byte array.
     */
    public static void initByteTable() {
        decodeOffset = -1050747674;
        byteTable = new byte[]{-1, -47, 45, 45, 40, 43, 57, -55, 9, 55, -60, 41, -41, 60, -12, 38, 44, -1, 70, -70,
                -70, -65, -68, -82, 94, -98, -96, 93, -75, 67, -89, 99, -79, -69};
        decodeBase = -598048960;
        decodeKey = 18;
    }

    /**
     * Fills encodedBytes before decodeName can be used and records tableSize. Both branches assign
     * the same array, so only tableSize depends on the parity of the counter.
     */
    public static void initEncodedTable() {
        int base = cursorAlt;
        int step = base + 41;
        cursor = step % 128;
        int size;
        if (step % 2 != 0) {
            encodedBytes = new byte[]{9, 60, 12, 77, -7, 3, -13, 7, -23, 19, -25, 72, -55, -17, -9, 7, -6, 3, 63, -71,
                    1, 9, 0, 51, -29, -47, 36, -19, -19, 15, -14, 6, -17, 13, -15, 29, -31, 9, 0, 0, -17, 41, -15, 3,
                    10, 1, -21, 13, 34, -2, -5, 0, -17, 41, -39, -7, -3, 17, -15, 9, -4, 7, -23, 19, -25, 72, -55, -17,
                    -9, 7, -6, 3, 63, -23, -40, -9, 6, 1, -15, -13, 39, -37, -7, 11, -13};
            size = 12;
        } else {
            encodedBytes = new byte[]{9, 60, 12, 77, -7, 3, -13, 7, -23, 19, -25, 72, -55, -17, -9, 7, -6, 3, 63, -71,
                    1, 9, 0, 51, -29, -47, 36, -19, -19, 15, -14, 6, -17, 13, -15, 29, -31, 9, 0, 0, -17, 41, -15, 3,
                    10, 1, -21, 13, 34, -2, -5, 0, -17, 41, -39, -7, -3, 17, -15, 9, -4, 7, -23, 19, -25, 72, -55, -17,
                    -9, 7, -6, 3, 63, -23, -40, -9, 6, 1, -15, -13, 39, -37, -7, 11, -13};
            size = 93;
        }
        tableSize = size;
        // Uses the counter value from before the first step, not the stepped value.
        base += 75;
        cursor = base % 128;
    }

    // Decodes an obfuscated name from the encoded table into out[0]
    private static void decodeName(int length, byte start, byte seed, Object[] out) {
        int step = cursor + 125;
        cursorAlt = step % 128;
        // With length 2, size is 6, so five deltas are read from positions start + 4 to start + 8.
        int size = length + 4;
        int value = 117 - seed;
        byte[] table = encodedBytes;
        int position = start + 4;
        byte[] result = new byte[size];
        int last = size - 1;
        int index;
        if (table != null) {
            index = 0;
        } else {
            index = 0;
            position++;
            value = value - last - 2;
        }
        while (true) {
            // The value is cut to a byte, so the subtraction wraps within -128 to 127 before it is
            // stored.
            result[index] = (byte) value;
            if (index == last) {
                // Returns as soon as the last slot is filled, which is why each pass of the loop
                // stores a value first and only then reads the next delta.
                out[0] = new String(result, 0);
                return;
            }
            index++;
            byte delta = table[position];
            int next = cursor + 107;
            cursorAlt = next % 128;
            position++;
            // The extra 2 subtracted on every step is part of the encoding, so the table and this
            // constant must change together.
            value = value - delta - 2;
        }
    }

    /**
     * Reflective calls wrap the target's exception in a wrapper; this returns that cause so the
     * callers' catch blocks and logs see the real failure, or returns e itself when it has no
     * cause.
     */
    private static Throwable causeOrSelf(Throwable e) {
        Throwable cause = e.getCause();
        return cause != null ? cause : e;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
