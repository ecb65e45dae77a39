/*
 * Manages a wrap key pair held under the empty alias and forwards key, signing, agreement and
 * cipher requests to an EngineProvider chosen lazily. The AndroidKeyStore delegate is used when
 * the keystore instance could be obtained; otherwise a compat adapter is used if the feature flag
 * is on. initialize comes first: it stores the callback and creates the pair synchronously. Three
 * seconds later it imports a test wrapped key on a worker thread and hands the result to
 * ImportTestHandler on the main looper, which calls checkKeyPair and reports success or error.
 * Most public methods return null, false or -1 when no provider exists.
 */
package com.quariria.security.api.engine;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.decoder.state.StringDecoder;
import com.quariria.key.ble.mtu.KeyStoreDelegate;
import com.quariria.key.business.workflow.KeyStoreAdapter;
import com.quariria.security.FeatureFlags;
import com.quariria.security.TAInfo;
import com.quariria.security.api.callback.SecurityCallback;
import com.quariria.security.api.engine.provider.EngineProvider;
import com.quariria.security.keystore.KeyStoreExtension;
import com.quariria.security.api.error.UnsupportedException;
import com.quariria.security.context.EngineLogger;

import java.lang.ref.WeakReference;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECParameterSpec;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public final class WrappedKeyAdmin {
    /**
     * The four round keys used by every round of decodeChars, assigned by initDecoderKeys.
     */
    private static char decodeKey0;
    private static char decodeKey1;
    private static char decodeKey2;
    private static char decodeKey3;
    /**
     * Byte deltas read by decodeBytes; entries at fixed indexes also serve as seed arguments in
     * doCipherOperate.
     */
    private static byte[] decodeTable;
    public static final int DECODE_SEED;

    static {
        initDecoderKeys();
        decodeTable = new byte[]{};
        // doCipherOperate masks this with 0x3a: 87 is 0x57, and 0x57 & 0x3a gives (byte) 18 as an
        // offset seed.
        DECODE_SEED = 87;
    }

    /**
     * Set by initialize and read by ImportTestHandler through getCallback once the test import
     * finishes.
     */
    private SecurityCallback callback;

    /**
     * Bound to the main looper, so the finish check and the callback run on the main thread rather
     * than on the import worker.
     */
    private Handler mainHandler = new ImportTestHandler(this, Looper.getMainLooper());
    /**
     * Held weakly so this admin does not keep the Context alive; any get() may return null once
     * the Context is collected, and only getSecurityCore checks for that.
     */
    private WeakReference<Context> contextRef;
    /**
     * Cached by getKeyOperator; it stays null while neither the keystore nor the feature flag is
     * available, so later calls retry the choice.
     */
    private EngineProvider keyOperator = null;
    private KeyStore keyStore = null;
    private TAInfo securityCore;

    public WrappedKeyAdmin(Context handset) {
        contextRef = new WeakReference<>(handset);
        try {
            // A failure here leaves keyStore null, which makes getKeyOperator fall back to the
            // compat adapter or to no provider.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            EngineLogger.logInfo("TaAdmin", Log.getStackTraceString(e));
        }
    }

    public static SecurityCallback getCallback(WrappedKeyAdmin admin) {
        return admin.callback;
    }

    /**
     * Synchronized so concurrent callers cannot build two providers. The first non-null choice is
     * cached and reused for this admin's lifetime.
     */
    private synchronized EngineProvider getKeyOperator() {
        if (keyOperator != null) {
            return keyOperator;
        }
        if (keyStore != null) {
            EngineLogger.logInfo("TaAdmin", "use android key store");
            keyOperator = new KeyStoreDelegate(keyStore);
            return keyOperator;
        }

        // Reached only when the AndroidKeyStore instance could not be obtained; with the flag off,
        // null is returned.
        if (FeatureFlags.isEnabled()) {
            EngineLogger.logInfo("TaAdmin", "use compat key store");
            keyOperator = new KeyStoreAdapter(contextRef.get());
        }
        return keyOperator;
    }


    /**
     * The callback is stored before anything else so the delayed check can report through it.
     * Without a keystore or the flag, onError fires synchronously and no key pair or import is
     * attempted.
     */
    public final void initialize(SecurityCallback callback) {
        this.callback = callback;
        if (keyStore != null || FeatureFlags.isEnabled()) {
            generateWrapKeyPair();
            // The test import starts 3000 ms after the pair is generated, from the Timer thread,
            // which then hands the work to a new thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    importTestKey(contextRef.get());
                }
            }, 3000);
        } else {
            callback.onError(new UnsupportedException());
        }
    }


    /**
     * Creation waits until the Context is still reachable; once created, the same TAInfo is
     * returned on every later call.
     */
    public final TAInfo getSecurityCore() {
        if (this.securityCore == null && contextRef.get() != null) {
            this.securityCore = TAInfo.create(contextRef.get(), this.readPublicKey());
        }
        return this.securityCore;
    }

    /**
     * Returns the public key of the empty-alias pair, Base64-encoded with DEFAULT flags, so line
     * breaks are included. A missing pair, a missing provider or any exception yields an empty
     * string instead.
     */
    private String readPublicKey() {
        try {
            KeyPair keyPair = getKeyOperator().getKeyPair("");
            if (keyPair != null) {
                return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.DEFAULT);
            }
        } catch (Exception e) {
            EngineLogger.logError("TaAdmin", "readPublicKey: catch exception when checkImportResult " + e.getMessage());
        }
        return "";
    }

    /**
     * Returns true on either path and false on any exception, including when no provider exists.
     * Without platform wrapped-key import support, the AES key is unwrapped in software with the
     * empty-alias private key and passed to checkSignature under alias; otherwise the wrapped
     * bytes go to installTA with an empty string and alias.
     */
    public final boolean importWrappedKey(String alias, byte[] key) {
        try {
            if (!KeyStoreExtension.isSupportImportWrappedKey()) {
                byte[] aesKey = KeyStoreExtension.unwrapAESKey(this.getKeyOperator().getKeyPair("").getPrivate(), key);
                getKeyOperator().checkSignature(alias, aesKey);
                return true;
            }
            getKeyOperator().installTA(contextRef.get(), key, "", alias);
            return true;
        } catch (Exception e) {
            EngineLogger.logError("TaAdmin", "catch exception when importWrappedKey " + e.getMessage());
            return false;
        }
    }


    public final boolean checkKey(String alias) {
        if (getKeyOperator() != null && getKeyOperator().hasKey(alias)) {
            return true;
        }
        return false;
    }



    /**
     * The created pair is only logged; later code reads it back from the provider by the empty
     * alias. A failure is logged at debug level and leaves nothing to undo.
     */
    private void generateWrapKeyPair() {
        KeyPair keyPair = null;
        try {
            keyPair = getKeyOperator().createKeyPair(contextRef.get(), "", null);
        } catch (Exception e) {
            EngineLogger.logDebug("TaAdmin", "catch error when genWrapKeyPair, cause " + e.getMessage());
        }

        if (keyPair != null) {
            String publicKeyStr = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.DEFAULT);
            EngineLogger.logInfo("TaAdmin", "publicKeyStr = " + publicKeyStr);
            return;
        }

        EngineLogger.logError("TaAdmin", "keyPair == null  can't create wrapped key pair");
    }


    /**
     * Always posts what 1 after the import, even if the import threw, so ImportTestHandler runs
     * checkKeyPair and the callback is invoked either way.
     */
    private void importTestKey(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    KeyStoreExtension.importWrappedKey(context);
                } catch (Exception e) {
                    EngineLogger.logError("TaAdmin","catch error when importTestWrappedKey " + e.getMessage());
                }
                Message msg = new Message();
                msg.what = 1;
                mainHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * True only when a provider exists and both isAliasValid and hasAlias3 accept the empty alias.
     * An alias that is valid but fails hasAlias3 is deleted; a delete failure is only logged, and
     * the result stays false.
     */
    public final boolean checkKeyPair() {
        EngineProvider operator = getKeyOperator();
        if (operator == null) {
            return false;
        }
        if (getKeyOperator().isAliasValid("")) {
            if (getKeyOperator().hasAlias3("")) {
                return true;
            } else {
                try {
                    deleteKey("");
                } catch (KeyStoreException e) {
                    EngineLogger.logInfo("TaAdmin", "delete key pair");
                }
            }
        }
        return false;
    }

    /**
     * encrypt and decrypt differ only in the Cipher mode constant passed to doCipherOperate.
     */
    public final byte[] encrypt(String secret, byte[] value, byte[] codeWord) {
        return doCipherOperate(secret, value, codeWord, Cipher.ENCRYPT_MODE);
    }
    public final byte[] decrypt(String secret, byte[] value, byte[] codeWord) {
        return doCipherOperate(secret, value, codeWord, Cipher.DECRYPT_MODE);
    }

    /**
     * Derives a SecretKey from secret through the provider, then makes reflective calls whose
     * class and method names decodeBytes builds. The first is a static call taking the
     * transformation text. Then a parameter object is built from codeWord through a byte[]
     * constructor, a call takes the mode, key and that object, and a final byte[] call on value
     * gives the result. Any Exception is logged and yields null; only Errors escape.
     */
    private byte[] doCipherOperate(String secret, byte[] value, byte[] codeWord, int raOperate) {
        if (getKeyOperator() == null) {
            return null;
        }
        try {
            SecretKey secretKey = getKeyOperator().deriveSecretKey(secret, null);
            Object[] decoded = new Object[1];
            // Color.argb(0, 0, 0, 0) is 0, so the length argument is 17.
            decodeChars("", Color.argb(0, 0, 0, 0) + 17, decoded);
            String transformation = ((String) decoded[0]).intern();
            try {
                Object[] name = new Object[1];
                decodeBytes(decodeTable[34], decodeTable[16], (byte) (DECODE_SEED & 0x3a), name);
                Class<?> cipherClass = Class.forName((String) name[0]);
                decodeBytes(decodeTable[4], decodeTable[44], decodeTable[1], name);
                Object cipher = cipherClass.getMethod((String) name[0], String.class).invoke(null, transformation);

                decodeBytes(decodeTable[24], decodeTable[16], (short) 60, name);
                Object ivObj = Class.forName((String) name[0]).getDeclaredConstructor(byte[].class)
                        .newInstance(new Object[]{codeWord});

                byte initSeed = decodeTable[22];
                // One table byte gives the length seed and, plus 5, the value seed. The negated
                // entry 18 becomes offsetSeed, so decodeBytes reads its first delta at index 67
                // plus that entry.
                decodeBytes(initSeed, (byte) (initSeed + 5), (byte) -decodeTable[18], name);
                cipherClass.getMethod((String) name[0], int.class, Key.class, AlgorithmParameterSpec.class)
                        .invoke(cipher, raOperate, secretKey, ivObj);

                decodeBytes(decodeTable[44], decodeTable[22], decodeTable[22], name);
                byte[] result = (byte[]) cipherClass.getMethod((String) name[0], byte[].class)
                        .invoke(cipher, new Object[]{value});
                return result;
            } catch (Throwable e) {
                // A failed reflective invoke wraps the thrown exception in
                // InvocationTargetException, and unwrapFailure hands back that cause so the outer
                // catch logs the real message.
                throw unwrapFailure(e);
            }
        } catch (Exception e) {
            EngineLogger.logError("TaAdmin", "doCipherOperate: " + e.getMessage());
        }
        return null;
    }

    // Hands back the cause of a failed reflective call, or the failure itself when it has none;
    // errors are thrown on unchanged.
    private static Exception unwrapFailure(Throwable failure) {
        Throwable cause = failure.getCause();
        Throwable thrown = cause != null ? cause : failure;
        if (thrown instanceof Exception) {
            return (Exception) thrown;
        }
        // A non-Exception throwable is rethrown unchecked; the RuntimeException return type only
        // lets this be written as a throw statement.
        throw WrappedKeyAdmin.<RuntimeException>sneakyThrow(thrown);
    }

    /**
     * The cast to T is erased, so it checks nothing at runtime and the throwable is thrown as is
     * without being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * This method and the delegators below forward to the provider unchanged. Without a provider
     * they fall back to doing nothing, -1, null or false; deleteKey still lets a provider
     * KeyStoreException through.
     */
    public final void deleteKey(String alias) throws KeyStoreException {
        if (getKeyOperator() != null) {
            getKeyOperator().deleteKey(alias);
        }
    }

    public final int getKeyState(String keyAlias) {
        if (getKeyOperator() != null) {
            return getKeyOperator().getKeyState(keyAlias);
        }
        return -1;
    }

    public final byte[] getPublicKey(String keyAlias) {
        if (getKeyOperator() != null) {
            return getKeyOperator().getKeyBytes(keyAlias);
        }
        return null;
    }

    /**
     * Returns whatever the provider's generateKeyPair produces; the stored empty-alias pair is
     * read elsewhere through getKeyPair.
     */
    public final KeyPair getWrapKeyPair() {
        if (getKeyOperator() != null) {
            return getKeyOperator().generateKeyPair();
        }
        return null;
    }

    public final byte[] exportPublicKey(ECPublicKey publicKey) {
        if (getKeyOperator() != null) {
            return getKeyOperator().encodePublicKey(publicKey);
        }
        return null;
    }

    public final byte[] signData(String alias, byte[] value) {
        if (getKeyOperator() == null) {
            return null;
        }
        return getKeyOperator().sign(alias, value);
    }

    public final boolean verifySignature(String alias, byte[] data, byte[] signature) {
        if (getKeyOperator() != null) {
            return getKeyOperator().verify(alias, data, signature);
        }
        return false;
    }

    public final boolean verifyWithPublicKey(PublicKey publicKey, byte[] data, byte[] signature) {
        if (getKeyOperator() == null) {
            return false;
        }
        return getKeyOperator().verifyWithKey(publicKey, data, signature);
    }

    /**
     * 生成共享密钥（我的私钥 * 对方的公钥）
     * @param privateKey ： 我的私钥
     * @param publicKey ： 对方的公钥
     * @return ： 共享密钥
     */
    public final byte[] deriveSharedSecret(PrivateKey privateKey, PublicKey publicKey) {
        if (getKeyOperator() == null) {
            return null;
        }
        return getKeyOperator().deriveSecret(privateKey,publicKey);
    }

    public final int storeKeyData(String key, byte[] data) {
        if (getKeyOperator() != null) {
            return getKeyOperator().setKeyVersion(key, data);
        }
        return -1;
    }

    public final Certificate getCertificate(String secret) {
        if (getKeyOperator() != null) {
            return getKeyOperator().getCertificate3(secret);
        }
        return null;
    }

    /**
     * The result is the provider's digest of bytes.
     */
    public final byte[] wrapData(byte[] bytes) {
        if (getKeyOperator() == null) {
            return null;
        }
        return getKeyOperator().digest(bytes);
    }

    public final byte[] transformData(byte[] key, byte[] str, byte[] bytes, boolean secret) {
        if (getKeyOperator() != null) {
            return getKeyOperator().deriveKey(key, str, bytes, secret);
        }
        return null;
    }

    public final byte[] deriveKeyData(byte[] key, byte[] data) {
        if (getKeyOperator() == null) {
            return null;
        }
        return getKeyOperator().combine(key, data);
    }

    /**
     * Declares Exception so a provider decode failure reaches the caller instead of turning into
     * null.
     */
    public final ECPublicKey decodePublicKey(byte[] bytes, ECParameterSpec spec) throws Exception {
        if (getKeyOperator() != null) {
            return getKeyOperator().decodePublicKey(bytes, spec);
        }
        return null;
    }

    // Decodes the encoded text two chars at a time and stores the first length chars in out[0].
    private static void decodeChars(String encoded, int length, Object[] out) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        // The read cursor is the shared StringDecoder.position, so the whole pass holds
        // StringDecoder.lock and resets the cursor to 0 first.
        synchronized (StringDecoder.lock) {
            char[] decoded = new char[chars.length];
            StringDecoder.position = 0;
            char[] block = new char[2];
            // Input is read in pairs of chars, and each decoded pair is written back at the same
            // index it came from.
            while (true) {
                int pos = StringDecoder.position;
                if (pos >= chars.length) {
                    break;
                }
                block[0] = chars[pos];
                pos++;
                block[1] = chars[pos];
                // Each pair gets sixteen rounds, with sum starting at 58224 and dropping by 40503
                // per round. Each round updates the second char from the first using keys 0 and 1,
                // then the first from the new second using keys 2 and 3, all in 16-bit char
                // arithmetic.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    char newSecond = (char) (second - ((first + sum) ^ ((first << 4) + decodeKey0) ^ ((first >>> 5) + decodeKey1)));
                    block[1] = newSecond;
                    int mixed = (newSecond + sum) ^ ((newSecond << 4) + decodeKey2);
                    block[0] = (char) (first - (((newSecond >>> 5) + decodeKey3) ^ mixed));
                    sum -= 40503;
                }
                int target = StringDecoder.position;
                decoded[target] = block[0];
                decoded[target + 1] = block[1];
                StringDecoder.position = target + 2;
            }
            // Only the first length chars of the decoded buffer are kept.
            result = new String(decoded, 0, length);
        }
        out[0] = result;
    }

    // Builds a string from decodeTable starting at the given seed values and stores it in out[0].
    private static void decodeBytes(short lengthSeed, byte valueSeed, short offsetSeed, Object[] out) {
        // Example: lengthSeed 1, valueSeed 0 and offsetSeed 60 make 5 bytes. The first is 100, and
        // each next one is the previous plus a table delta minus 2, reading entries 7 through 10,
        // with each value cut to a byte.
        byte[] table = decodeTable;
        int value = valueSeed + 100;
        int length = lengthSeed + 4;
        int offset = 66 - offsetSeed;
        byte[] bytes = new byte[length];
        int pos;
        if (table == null) {
            pos = 0;
            value = value + length - 2;
        } else {
            pos = 0;
        }
        while (true) {
            int next = pos + 1;
            bytes[pos] = (byte) value;
            offset++;
            if (next == length) {
                // With hibyte 0, each byte becomes the char of its unsigned value, so the string
                // has one char per byte in the range 0 to 255.
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[offset];
            pos = next;
            value = value + delta - 2;
        }
    }

    /**
     * Public and static; the static initializer calls it before the first decode, and any later
     * call sets the same four values again.
     */
    public static void initDecoderKeys() {
        decodeKey1 = '\ud7c6';
        decodeKey3 = '\ub9ef';
        decodeKey2 = '\ub3df';
        decodeKey0 = '\u391d';
    }

}
