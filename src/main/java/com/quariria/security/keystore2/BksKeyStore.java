package com.quariria.security.keystore2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.WrappedKeyEntry;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ViewConfiguration;

import com.codec.support.StringDecoder;
import com.quariria.security.context.EngineLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.interfaces.ECPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Instance methods work on the one keyStore loaded in the constructor, while the static helpers
 * take keys and bytes directly and touch only the shared counters and tables; the counters are
 * plain statics with no locking, so concurrent callers interleave their updates.
 */
@SuppressWarnings({"unused", "unchecked", "RedundantThrows"})
public final class BksKeyStore {
    // Byte table read at fixed indices by doCipherWithNoPadding and walked by decodeTableString;
    // initTable must assign it before either runs, which the static initializer ensures.
    private static byte[] tableBytes;
    // Set by initTable to 39 or 81 according to the parity of branchState + 49 at that moment.
    public static int tableSeed = 0;
    // One of the four key chars mixed into each round of decodeString; all four are assigned by
    // initKeys.
    private static char keyPart0;
    private static char keyPart1;
    // Starts at 1; together with branchState it is rewritten by most methods as (other counter +
    // constant) % 128, so both stay in 0..127, and the parity of the new value selects the branch
    // a method takes.
    private static int branchSeed = 1;
    private static char keyPart3;
    private static char keyPart2;
    private static int branchState;
    // After the constructor this is initialized either from the file or empty; instance methods
    // read or change it in memory, and the mutating ones call saveKeyStore afterwards.
    private KeyStore keyStore;
    // Path of the store file, set in the constructor to the cache directory plus
    // "/keystore/key.bks"; getKeyStoreFile and deleteKeyStoreFile both read it.
    private String bks = "";

    static {
        // initKeys must run before any decodeString call and initTable before any
        // decodeTableString call, so both go first. Trace: branchState is still 0 when initTable
        // runs, so it sets branchSeed to 49, takes the odd branch with tableSeed 39, then sets
        // branchSeed to 91 and returns.
        initKeys();
        initTable();
        ViewConfiguration.getZoomControlsTimeout();
        // Continuing the trace, next is 91 + 13 = 104, so branchState becomes 104; 104 is even,
        // the test yields 1 and the block ends normally.
        int next = branchSeed + 13;
        branchState = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public BksKeyStore(Context context) {
        // The path has to be set before loadKeyStore, which resolves the file from it.
        this.bks = context.getCacheDir().getPath() + "/keystore/key.bks";
        Security.removeProvider("");
        // Security.addProvider appends the provider at the lowest preference and does nothing when
        // one with the same name is already installed, so repeated construction does not stack
        // copies.
        Security.addProvider(new BouncyCastleProvider());
        // Leaves keyStore initialized from the file when it can be read and empty otherwise, so
        // later calls can use it.
        loadKeyStore();
    }

    // Creates only the immediate parent directory with mkdir, so it relies on the cache directory
    // already existing; the mkdir result is logged, and a failure surfaces only when the caller
    // opens the file.
    private File getKeyStoreFile() {
        File file = new File(bks);
        // The parent is non-null once the constructor has run, because bks then holds a path
        // containing a separator.
        if ((file.getParentFile() != null ? 1 : 0) != 0) {
            int next = branchSeed + 9;
            branchState = next % 128;
            int parity = next % 2;
            if (!file.getParentFile().exists()) {
                int next2 = branchState + 91;
                branchSeed = next2 % 128;
                if ((next2 % 2 == 0 ? 84 : 67) != 67) {
                    EngineLogger.logInfo("BKSKeyStore", new StringBuilder("create keystore file result: ").append(file.getParentFile().mkdir()).toString());
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                EngineLogger.logInfo("BKSKeyStore", new StringBuilder("create keystore file result: ").append(file.getParentFile().mkdir()).toString());
            }
        }
        return file;
    }

    private void deleteKeyStoreFile() {
        // File.delete returns false, and that is what gets logged, when no file exists, as on a
        // first load when nothing was ever saved.
        EngineLogger.logInfo("BKSKeyStore", new StringBuilder("delete keystore file result: ").append(new File(bks).delete()).toString());
        int next = branchState + 123;
        branchSeed = next % 128;
        int parity = next % 2;
    }

    // Any failure while opening or reading the file, including a wrong password or a corrupt file,
    // falls through to the reset path below, so stored keys are discarded rather than reported to
    // the caller.
    private void loadKeyStore() {
        EngineLogger.logInfo("BKSKeyStore", "enter load key store");
        boolean loaded = false;
        try {
            // The store type is the platform default from KeyStore.getDefaultType, so the saved
            // file can only be read back with that same type.
            this.keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            File file = getKeyStoreFile();
            if (file.exists()) {
                int next = branchState + 101;
                branchSeed = next % 128;
                int parity = next % 2;
                // A zero-length file is treated like a missing one, since loading from an empty
                // stream would fail.
                if (file.length() > 0L) {
                    KeyStore store = this.keyStore;
                    FileInputStream fileInputStream = new FileInputStream(file);
                    // For any key repeat timeout below 65536 ms the shift yields 0, making the
                    // length 32.
                    int passwordLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 32;
                    Object[] decoded = new Object[1];
                    decodeString("", passwordLength, decoded);
                    // This password has to equal the one saveKeyStore stores with; otherwise load
                    // throws and the catch below leads to deleting the file.
                    store.load(fileInputStream, ((String) decoded[0]).intern().toCharArray());
                    loaded = true;
                    EngineLogger.logInfo("BKSKeyStore", "load key success");
                }
            }
        } catch (Exception e) {
            // Logged only; loaded stays false so the reset below runs.
            EngineLogger.logInfo("BKSKeyStore", new StringBuilder("load KeyStore exception: ").append(Log.getStackTraceString(e)).toString());
        }
        if (!loaded) {
            // Start over with an empty key store when the file is missing or unreadable
            try {
                // The old file is removed first so the next saveKeyStore writes a fresh store
                // instead of leaving an unreadable one in place.
                deleteKeyStoreFile();
                // load(null) initializes an empty store in memory; if even that fails, keyStore
                // stays uninitialized and later KeyStore calls throw KeyStoreException.
                this.keyStore.load(null);
                return;
            } catch (Exception e) {
                EngineLogger.logInfo("BKSKeyStore", new StringBuilder("load KeyStore(nul) exception: ").append(Log.getStackTraceString(e)).toString());
            }
        }
        int next = branchState + 87;
        branchSeed = next % 128;
        int parity = next % 2;
    }

    // Reports whether any entry of any kind exists under alias; a KeyStoreException is printed and
    // the branch's starting value is returned instead.
    public final boolean hasAlias(String alias) {
        int next = branchSeed + 7;
        branchState = next % 128;
        int branch = next % 2 != 0 ? 66 : 60;
        boolean contains;
        if (branch != 66) {
            contains = false;
            try {
                contains = this.keyStore.containsAlias(alias);
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
        } else {
            contains = true;
            try {
                contains = this.keyStore.containsAlias(alias);
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
        }
        int next2 = branchState + 59;
        branchSeed = next2 % 128;
        if ((next2 % 2 == 0 ? 0 : 1) != 0) {
            return contains;
        }
        try {
            int failure = 98 / 0;
            return contains;
        } catch (Throwable e) {
            throw e;
        }
    }

    // With a null password a null char array goes to getKey; KeyStore.getKey returns null for an
    // unknown alias, and the cast throws ClassCastException when the alias holds a private key
    // instead of a secret key.
    public final SecretKey getAesKey(String alias, String password) throws UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException {
        int next = branchSeed + 83;
        branchState = next % 128;
        int branch = next % 2 != 0 ? 58 : 47;
        char[] noPassword = null;
        if (branch != 58) {
            SecretKey secretKey = (SecretKey) this.keyStore.getKey(alias, (password == null ? 39 : 70) == 70 ? password.toCharArray() : noPassword);
            int next2 = branchState + 73;
            branchSeed = next2 % 128;
            int parity = next2 % 2;
            return secretKey;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Returns null both when the alias is absent and when reading fails; for a private key entry
    // the store returns the first certificate of its chain.
    public final Certificate getCertificate(String alias) {
        Certificate certificate = null;
        try {
            certificate = this.keyStore.getCertificate(alias);
        } catch (Exception e) {
            EngineLogger.logInfo("BKSKeyStore", new StringBuilder("get certificate exception: ").append(Log.getStackTraceString(e)).toString());
            int next = branchSeed + 33;
            branchState = next % 128;
            int parity = next % 2;
            return certificate;
        }
        int next = branchSeed + 1;
        branchState = next % 128;
        int parity = next % 2;
        int next2 = branchSeed + 33;
        branchState = next2 % 128;
        int parity2 = next2 % 2;
        return certificate;
    }

    // Reads with a null password, matching how setEntry stored entries without protection; a
    // missing alias gives null, and a secret key entry makes the cast fail, which is caught and
    // also gives null.
    private PrivateKey getPrivateKey(String alias) {
        int next = branchState + 103;
        branchSeed = next % 128;
        int parity = next % 2;
        PrivateKey privateKey;
        try {
            privateKey = (PrivateKey) this.keyStore.getKey(alias, null);
        } catch (Exception e) {
            EngineLogger.logInfo("BKSKeyStore", new StringBuilder("get private key exception: ").append(Log.getStackTraceString(e)).toString());
            privateKey = null;
        }
        int next2 = branchState + 61;
        branchSeed = next2 % 128;
        if ((next2 % 2 == 0 ? 0 : 1) != 0) {
            return privateKey;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // The public key comes from the entry's certificate rather than from the private key, so it is
    // the key that getRSAPrivateKeyEntry or getECPrivateKeyEntry embedded.
    private PublicKey getPublicKeyByPrivateKey(String alias) {
        int next = branchSeed + 103;
        branchState = next % 128;
        int branch = next % 2 != 0 ? 1 : 0;
        try {
            if (branch != 1) {
                // An absent alias skips to the end and returns null without logging.
                if (this.keyStore.containsAlias(alias)) {
                    Security.removeProvider("");
                    Security.addProvider(new BouncyCastleProvider());
                    // The cast throws ClassCastException for secret key or certificate entries;
                    // the catch turns that into a logged null.
                    KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) this.keyStore.getEntry(alias, null);
                    entry.getPrivateKey();
                    return entry.getCertificate().getPublicKey();
                }
            } else {
                this.keyStore.containsAlias(alias);
                throw null;
            }
        } catch (Exception e) {
            EngineLogger.logInfo("BKSKeyStore", new StringBuilder("getPublicKeyByPrivateKey exception: ").append(Log.getStackTraceString(e)).toString());
        }
        int next2 = branchState + 7;
        branchSeed = next2 % 128;
        int parity = next2 % 2;
        return null;
    }

    // Serves both certificate entries added by loadCertificate and private key entries, since
    // getCertificate handles both kinds.
    private PublicKey getPublicKeyByCert(String alias) {
        // Checks hasAlias first so a missing alias is logged as an error instead of quietly
        // yielding null.
        if ((!hasAlias(alias) ? 0 : 1) != 1) {
            int next = branchState + 103;
            branchSeed = next % 128;
            int parity = next % 2;
            EngineLogger.logError("QuaririaKeyImpl", "getPublicKeyByCert:  !hasAlias(certAlias) || (mKeystore.get() == null)");
            return null;
        }
        try {
            Certificate certificate = this.keyStore.getCertificate(alias);
            // A secret key entry has no certificate, so it reaches the null branch below.
            if ((certificate == null ? 20 : 26) == 26) {
                return certificate.getPublicKey();
            }
            int next = branchState + 57;
            branchSeed = next % 128;
            int parity = next % 2;
            EngineLogger.logError("BKSKeyStore", "getPublicKeyByCert return null");
            int next2 = branchState + 115;
            branchSeed = next2 % 128;
            int parity2 = next2 % 2;
            return null;
        } catch (Exception e) {
            EngineLogger.logInfo("BKSKeyStore", new StringBuilder("getPublicKeyByPrivateKey exception: ").append(Log.getStackTraceString(e)).toString());
            return null;
        }
    }

    // Returns the stored pair when alias exists, otherwise creates, stores and saves a new RSA
    // pair; any failure gives null.
    public final KeyPair createWrapKeyPair(String alias) {
        int next = branchSeed + 73;
        branchState = next % 128;
        int branch = next % 2 != 0 ? 1 : 0;
        boolean existing = false;
        KeyPair keyPair;
        try {
            if (branch != 1) {
                // An existing alias is reused as it is; getWrappingKeyPair throws for entries that
                // are not private key entries, which the catch turns into null, so a secret key
                // under the same alias blocks creation.
                if ((hasAlias(alias) ? 54 : 83) != 83) {
                    keyPair = getWrappingKeyPair(alias);
                    existing = true;
                } else {
                    // No key size is set, so the size is the provider's default.
                    keyPair = KeyPairGenerator.getInstance("RSA", "").generateKeyPair();
                    Key publicKey = keyPair.getPublic();
                    EngineLogger.logDebug("BKSKeyStore", new StringBuilder("public key is ").append(Base64.encodeToString(publicKey.getEncoded(), 0)).toString());
                    EngineLogger.logDebug("BKSKeyStore", new StringBuilder("createWrapKeyPair >> PrivateKey:").append(keyPair.getPrivate().getAlgorithm()).append(", PublicKey:").append(keyPair.getPublic().toString()).toString());
                    // A null entry from a failed certificate build makes setEntry throw
                    // NullPointerException, which the catch below turns into a null result with
                    // nothing saved.
                    KeyStore.PrivateKeyEntry entry = getRSAPrivateKeyEntry(keyPair.getPrivate(), keyPair.getPublic());
                    // The null protection parameter matches the null password that getPrivateKey
                    // and getWrappingKeyPair use to read the entry back.
                    this.keyStore.setEntry(alias, entry, null);
                    saveKeyStore();
                }
            } else {
                hasAlias(alias);
                throw null;
            }
        } catch (Exception e) {
            EngineLogger.logError("BKSKeyStore", new StringBuilder("createWrapKeyPair Exception: ").append(Log.getStackTraceString(e)).toString());
            return null;
        }
        if (existing) {
            int next2 = branchSeed + 101;
            branchState = next2 % 128;
            int parity = next2 % 2;
            return keyPair;
        }
        int next2 = branchState + 45;
        branchSeed = next2 % 128;
        if (next2 % 2 != 0) {
            return keyPair;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Wraps the key pair in a self-signed X.509 v3 certificate, since a PrivateKeyEntry needs a
    // certificate chain; returns null if any step throws.
    private static KeyStore.PrivateKeyEntry getRSAPrivateKeyEntry(PrivateKey privateKey, PublicKey publicKey) {
        KeyStore.PrivateKeyEntry privateKeyEntry;
        try {
            X500NameBuilder x500NameBuilder = new X500NameBuilder();
            x500NameBuilder.addRDN(BCStyle.C, "");
            x500NameBuilder.addRDN(BCStyle.CN, "");
            x500NameBuilder.addRDN(BCStyle.O, "exampleorg");
            // The same name serves as issuer and subject, making the certificate self-issued.
            X500Name name = x500NameBuilder.build();
            // Re-parses the public key's DER encoding into a SubjectPublicKeyInfo, the form the
            // certificate builder takes.
            ASN1InputStream aSN1InputStream = new ASN1InputStream(publicKey.getEncoded());
            SubjectPublicKeyInfo publicKeyInfo;
            try {
                publicKeyInfo = SubjectPublicKeyInfo.getInstance(aSN1InputStream.readObject());
            } finally {
                aSN1InputStream.close();
            }
            // A random 32-bit probable prime is the serial number, so serials are positive but not
            // guaranteed unique across entries.
            BigInteger serialNumber = BigInteger.probablePrime(32, new Random());
            // notBefore and notAfter are both the current time, so the validity window has no
            // length; the shown code only ever reads the public key from these certificates, never
            // their validity.
            X509CertificateHolder holder = new X509v3CertificateBuilder(name, serialNumber, new Date(), new Date(), name,
                    publicKeyInfo).build(new JcaContentSignerBuilder("").setProvider("").build(privateKey));
            Certificate certificate = new JcaX509CertificateConverter().setProvider("").getCertificate(holder);
            // Verifies the new signature with the certificate's own public key, which throws when
            // the private and public keys do not belong together.
            certificate.verify(certificate.getPublicKey());
            privateKeyEntry = new KeyStore.PrivateKeyEntry(privateKey, new Certificate[]{certificate});
        } catch (Exception e) {
            EngineLogger.logInfo("BKSKeyStore", new StringBuilder("getRSAPrivateKeyEntry exception: ").append(Log.getStackTraceString(e)).toString());
            return null;
        }
        int next = branchSeed + 73;
        branchState = next % 128;
        int parity = next % 2;
        return privateKeyEntry;
    }

    // Same construction as getRSAPrivateKeyEntry with a name that has no country attribute;
    // genECKeyPair uses it for its EC pairs.
    private static KeyStore.PrivateKeyEntry getECPrivateKeyEntry(PrivateKey privateKey, PublicKey publicKey) {
        try {
            X500NameBuilder x500NameBuilder = new X500NameBuilder();
            x500NameBuilder.addRDN(BCStyle.CN, "");
            x500NameBuilder.addRDN(BCStyle.O, "exampleorg");
            X500Name name = x500NameBuilder.build();
            ASN1InputStream aSN1InputStream = new ASN1InputStream(publicKey.getEncoded());
            SubjectPublicKeyInfo publicKeyInfo;
            try {
                publicKeyInfo = SubjectPublicKeyInfo.getInstance(aSN1InputStream.readObject());
            } finally {
                aSN1InputStream.close();
            }
            int next = branchState + 9;
            branchSeed = next % 128;
            int parity = next % 2;
            BigInteger serialNumber = BigInteger.probablePrime(32, new Random());
            X509CertificateHolder holder = new X509v3CertificateBuilder(name, serialNumber, new Date(), new Date(), name, publicKeyInfo).build(new JcaContentSignerBuilder("").setProvider("").build(privateKey));
            Certificate certificate = new JcaX509CertificateConverter().setProvider("").getCertificate(holder);
            certificate.verify(certificate.getPublicKey());
            KeyStore.PrivateKeyEntry privateKeyEntry = new KeyStore.PrivateKeyEntry(privateKey, new Certificate[]{certificate});
            int next2 = branchState + 37;
            branchSeed = next2 % 128;
            int parity2 = next2 % 2;
            return privateKeyEntry;
        } catch (Exception e) {
            EngineLogger.logInfo("BKSKeyStore", new StringBuilder("getECPrivateKeyEntry exception: ").append(Log.getStackTraceString(e)).toString());
            return null;
        }
    }

    // Rewrites the whole file from the in-memory store each time; errors are only logged, so
    // callers cannot tell whether a change reached disk, and the in-memory change stays either
    // way.
    private void saveKeyStore() {
        File file = getKeyStoreFile();
        try {
            OutputStream fileOutputStream = new FileOutputStream(file);
            KeyStore store = this.keyStore;
            // This decode has to yield the same password chars as the one in loadKeyStore, or the
            // saved file cannot be reopened.
            int passwordLength = TextUtils.indexOf("", "", 0, 0) + 32;
            Object[] decoded = new Object[1];
            decodeString("", passwordLength, decoded);
            store.store(fileOutputStream, ((String) decoded[0]).intern().toCharArray());
            fileOutputStream.close();
        } catch (Exception e) {
            Log.e("BKSKeyStore", Log.getStackTraceString(e));
            return;
        }
        int next = branchState + 53;
        branchSeed = next % 128;
        int parity = next % 2;
    }

    // Pairs the certificate's public key with the stored private key; every failure, including an
    // unknown alias for which getEntry returns null, surfaces as a KeyStoreException carrying the
    // original message.
    public final KeyPair getWrappingKeyPair(String alias) throws KeyStoreException {
        int next = branchState + 31;
        branchSeed = next % 128;
        int parity = next % 2;
        KeyPair keyPair;
        try {
            KeyStore.Entry entry = this.keyStore.getEntry(alias, null);
            if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                throw new KeyStoreException("Not an instance of a PrivateKeyEntry");
            }
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;
            keyPair = new KeyPair(privateKeyEntry.getCertificate().getPublicKey(), privateKeyEntry.getPrivateKey());
        } catch (Exception e) {
            EngineLogger.logError("BKSKeyStore", new StringBuilder("getWrappingKeyPair:  Exception ").append(Log.getStackTraceString(e)).toString());
            throw new KeyStoreException(e.getMessage());
        }
        int next2 = branchSeed + 35;
        branchState = next2 % 128;
        if ((next2 % 2 != 0 ? 71 : 51) != 71) {
            return keyPair;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // On API 28 and later adds an entry under alias that holds wrappedKeyBytes, to be unwrapped
    // with the key at wrappingKeyAlias using RSA/ECB/OAEPPadding; below 28 it logs an error and
    // returns without storing anything.
    @TargetApi(28)
    public final void importWrappedKey(byte[] wrappedKeyBytes, String wrappingKeyAlias, String alias) throws Exception {
        if ((Build.VERSION.SDK_INT < 28 ? 0 : 1) != 0) {
            // The spec names the wrapping key and limits it to OAEP padding in ECB mode with the
            // two digests set below.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(wrappingKeyAlias, 32)
                    .setEncryptionPaddings("OAEPPadding").setBlockModes("ECB");
            String[] digests = new String[2];
            digests[0] = "SHA-1";
            // For any double-tap timeout below 65536 ms the shift is 0, so the length is 7.
            int digestLength = 7 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            Object[] decoded = new Object[1];
            decodeString("", digestLength, decoded);
            digests[1] = ((String) decoded[0]).intern();
            KeyGenParameterSpec spec = builder.setDigests(digests).build();
            WrappedKeyEntry wrappedKeyEntry = new WrappedKeyEntry(wrappedKeyBytes, wrappingKeyAlias, "RSA/ECB/OAEPPadding", spec);
            this.keyStore.setEntry(alias, wrappedKeyEntry, null);
            return;
        }
        int next = branchState + 15;
        branchSeed = next % 128;
        int branch = next % 2 == 0 ? 43 : 54;
        EngineLogger.logError("BKSKeyStore", "importWrappedKey:   Build.VERSION.SDK_INT < Build.VERSION_CODES.P");
        if (branch == 54) {
            int next2 = branchSeed + 119;
            branchState = next2 % 128;
            int parity = next2 % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Stores the raw bytes as an AES key under alias, replacing any entry already there, then
    // saves; SecretKeySpec rejects null or empty bytes, which the catch turns into false.
    public final boolean importAesKey(String alias, byte[] keyBytes) {
        int next = branchSeed + 111;
        branchState = next % 128;
        int parity = next % 2;
        try {
            this.keyStore.setEntry(alias, new KeyStore.SecretKeyEntry(new SecretKeySpec(keyBytes, "AES")), null);
            // A true result only shows the in-memory store changed, because saveKeyStore logs its
            // own failures instead of throwing.
            saveKeyStore();
        } catch (Exception e) {
            EngineLogger.logError("BKSKeyStore", new StringBuilder("import key failed Exception: ").append(Log.getStackTraceString(e)).toString());
            return false;
        }
        int next2 = branchSeed + 87;
        branchState = next2 % 128;
        if ((next2 % 2 != 0 ? 1 : 0) == 0) {
            return true;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Asks getAesKey with no password; an absent alias yields null and so false, and a non-secret
    // entry throws ClassCastException, which is logged and also gives false.
    public final boolean hasAesKey(String alias) {
        int next = branchSeed + 67;
        branchState = next % 128;
        int parity = next % 2;
        boolean found = false;
        try {
            if ((getAesKey(alias, (String) null) != null ? 37 : 18) != 37) {
                return found;
            }
        } catch (Exception e) {
            EngineLogger.logError("BKSKeyStore", new StringBuilder("query has aes key exception: ").append(Log.getStackTraceString(e)).toString());
            return found;
        }
        int next2 = branchState + 71;
        branchSeed = next2 % 128;
        if ((next2 % 2 == 0 ? 77 : 43) != 77) {
            found = true;
        }
        return found;
    }

    // Removes the entry from memory and rewrites the file; a KeyStoreException from deleteEntry
    // propagates before anything is saved.
    public final void deleteKey(String alias) throws KeyStoreException {
        int next = branchSeed + 43;
        branchState = next % 128;
        if ((next % 2 != 0 ? 62 : 77) == 77) {
            this.keyStore.deleteEntry(alias);
            saveKeyStore();
            return;
        }
        this.keyStore.deleteEntry(alias);
        saveKeyStore();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Returns 0 both when alias already exists, leaving that entry untouched, and after creating
    // and saving a new EC pair; returns -1 when any step throws.
    public final int genECKeyPair(String alias) {
        int next = branchSeed + 111;
        branchState = next % 128;
        int parity = next % 2;
        try {
            boolean exists;
            if (parity == 0) {
                exists = hasAlias(alias);
            } else {
                exists = hasAlias(alias);
                int failure = 19 / 0;
            }
            if (exists) {
                EngineLogger.logInfo("BKSKeyStore", "now has alias, do not use generate");
                return 0;
            }
            // Repeats the provider setup from the constructor before the pair is generated.
            Security.removeProvider("");
            Security.addProvider(new BouncyCastleProvider());
            KeyPairGenerator instance = KeyPairGenerator.getInstance("", "");
            instance.initialize(new ECGenParameterSpec(""));
            KeyPair generateKeyPair = instance.generateKeyPair();
            // A failed certificate build returns null, and setEntry then throws
            // NullPointerException, so the result is -1 and nothing is saved.
            KeyStore.PrivateKeyEntry privateKeyEntry = getECPrivateKeyEntry(generateKeyPair.getPrivate(), generateKeyPair.getPublic());
            this.keyStore.setEntry(alias, privateKeyEntry, null);
            saveKeyStore();
        } catch (Exception e) {
            EngineLogger.logError("BKSKeyStore", new StringBuilder("genECKeyPair Exception:  ").append(Log.getStackTraceString(e)).toString());
            return -1;
        }
        int next2 = branchState + 89;
        branchSeed = next2 % 128;
        if (next2 % 2 != 0) {
            return 0;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Takes the public key from the certificate of the private key entry and encodes it with
    // convertToUncompressedPoint; null when the alias is missing, is not a private key entry, or
    // holds a non-EC key, whose ECPublicKey cast throws and is caught below.
    public final byte[] getECPubKeyData(String alias) {
        int next = branchState + 59;
        branchSeed = next % 128;
        int parity = next % 2;
        try {
            if (parity != 0) {
                PublicKey publicKey = getPublicKeyByPrivateKey(alias);
                if ((publicKey == null ? 0 : 46) != 0) {
                    return convertToUncompressedPoint((ECPublicKey) publicKey);
                }
            } else {
                getPublicKeyByPrivateKey(alias);
                throw null;
            }
            int next2 = branchSeed + 79;
            branchState = next2 % 128;
            int parity2 = next2 % 2;
            EngineLogger.logError("BKSKeyStore", "getECPubKeyData:  null == publicKey");
            return null;
        } catch (Exception e) {
            EngineLogger.logError("BKSKeyStore", new StringBuilder("getECPubKeyData Exception：").append(Log.getStackTraceString(e)).toString());
            return null;
        }
    }

    // The pair goes to the caller only and is never stored in keyStore; null when the provider or
    // the named curve cannot be used.
    public static KeyPair genEphemeralECKeyPair() {
        KeyPair generateKeyPair;
        try {
            KeyPairGenerator instance = KeyPairGenerator.getInstance("", "AndroidOpenSSL");
            instance.initialize(new ECGenParameterSpec(""));
            generateKeyPair = instance.generateKeyPair();
        } catch (Exception e) {
            EngineLogger.logError("BKSKeyStore", new StringBuilder("genEphemeralECKeyPair Exception: ").append(Log.getStackTraceString(e)).toString());
            return null;
        }
        int next = branchState + 3;
        branchSeed = next % 128;
        int parity = next % 2;
        return generateKeyPair;
    }

    // MessageDigest.digest hashes the whole array in one call; a null array throws, which is
    // caught and gives null.
    public static byte[] sha256(byte[] data) {
        int next = branchSeed + 53;
        branchState = next % 128;
        int parity = next % 2;
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA256").digest(data);
        } catch (Exception e) {
            EngineLogger.logError("BKSKeyStore", new StringBuilder("sha256 Exception： ").append(Log.getStackTraceString(e)).toString());
            return null;
        }
        int next2 = branchState + 59;
        branchSeed = next2 % 128;
        int parity2 = next2 % 2;
        return digest;
    }

    // Expects the layout 0x04, then X, then Y, each padded to the byte length of the curve order;
    // throws IllegalArgumentException on a wrong prefix or length, and an empty array fails at the
    // first index read.
    public static ECPublicKey getECPublicKey(byte[] uncompressedPoint, ECParameterSpec eCParameterSpec) throws Exception {
        int next = branchSeed + 21;
        branchState = next % 128;
        int parity = next % 2;
        if (uncompressedPoint[0] != 4) {
            EngineLogger.logError("BKSKeyStore", "getECPublicKey: Invalid uncompressedPoint encoding, no uncompressed point indicator");
            throw new IllegalArgumentException("Invalid uncompressedPoint encoding, no uncompressed point indicator");
        }
        // Ceiling division of the order's bit length: a 256-bit order gives (256 + 7) / 8 = 32
        // bytes, so a valid point is 65 bytes.
        int size = (eCParameterSpec.getOrder().bitLength() + 8 - 1) / 8;
        if (uncompressedPoint.length != size * 2 + 1) {
            EngineLogger.logError("BKSKeyStore", "getECPublicKey: Invalid uncompressedPoint encoding, not the correct size");
            throw new IllegalArgumentException("Invalid uncompressedPoint encoding, not the correct size");
        }
        int yOffset;
        // With size 32, yOffset is 33: X comes from bytes 1 to 32 and Y from bytes 33 to 64, and
        // signum 1 reads both as unsigned.
        BigInteger x = new BigInteger(1, Arrays.copyOfRange(uncompressedPoint, 1, yOffset = size + 1));
        BigInteger y = new BigInteger(1, Arrays.copyOfRange(uncompressedPoint, yOffset, size + yOffset));
        ECPoint eCPoint = new ECPoint(x, y);
        ECPublicKeySpec eCPublicKeySpec = new ECPublicKeySpec(eCPoint, eCParameterSpec);
        ECPublicKey publicKey = (ECPublicKey) KeyFactory.getInstance("").generatePublic(eCPublicKeySpec);
        int next2 = branchState + 3;
        branchSeed = next2 % 128;
        if ((next2 % 2 == 0 ? 1 : 0) == 0) {
            return publicKey;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Inverse of getECPublicKey: writes 0x04, then X and Y as fixed-width big-endian fields of
    // size bytes each, with size derived from the curve order.
    public static byte[] convertToUncompressedPoint(ECPublicKey eCPublicKey) {
        int size = (eCPublicKey.getParams().getOrder().bitLength() + 8 - 1) / 8;
        byte[] point = new byte[size * 2 + 1];
        point[0] = 4;
        // BigInteger.toByteArray gives minimal two's complement, so the array can be shorter than
        // size or one byte longer with a leading zero sign byte.
        byte[] x = eCPublicKey.getW().getAffineX().toByteArray();
        if ((x.length <= size ? 0 : 1) != 1) {
            // Shorter values are right-aligned so the leading bytes stay zero: with size 32 and a
            // 31-byte x the copy starts at index 2.
            System.arraycopy(x, 0, point, size + 1 - x.length, x.length);
        } else {
            // A single leading zero byte is allowed (sign byte of BigInteger)
            if ((x.length == size + 1 ? 36 : 69) == 69 || (x[0] == 0 ? 96 : 95) != 96) {
                EngineLogger.logError("BKSKeyStore", "convertToUncompressedPoint: x value is too large");
                throw new IllegalStateException("x value is too large");
            }
            // Skips the sign byte: with size 32 and a 33-byte x starting with 0, its bytes 1 to 32
            // land at point indices 1 to 32.
            System.arraycopy(x, 1, point, 1, size);
        }
        int yOffset = size + 1;
        byte[] y = eCPublicKey.getW().getAffineY().toByteArray();
        // Y follows the same alignment rule, in the field that starts at yOffset.
        if (y.length <= size) {
            int next = branchSeed + 39;
            branchState = next % 128;
            if ((next % 2 != 0 ? 53 : 12) != 53) {
                // Right-aligns a short y: with size 32 and a 30-byte y the copy starts at 33 + 32
                // - 30 = 35.
                System.arraycopy(y, 0, point, yOffset + size - y.length, y.length);
            } else {
                System.arraycopy(y, 1, point, yOffset % size >>> y.length, y.length);
            }
        } else {
            // As for X, only a single leading zero byte beyond size is accepted.
            if ((y.length == yOffset ? 21 : 46) != 21 || y[0] != 0) {
                EngineLogger.logError("BKSKeyStore", "convertToUncompressedPoint: y value is too large");
                throw new IllegalStateException("y value is too large");
            }
            int next = branchSeed + 23;
            branchState = next % 128;
            if ((next % 2 != 0 ? 0 : 1) != 1) {
                System.arraycopy(y, 0, point, yOffset, size);
            } else {
                System.arraycopy(y, 1, point, yOffset, size);
            }
        }
        return point;
    }

    // Signs data with the private key stored under alias; null when the alias is absent or signing
    // fails.
    public final byte[] signWithECDSA(String alias, byte[] data) {
        int next = branchSeed + 65;
        branchState = next % 128;
        int parity = next % 2;
        if ((!hasAlias(alias) ? 54 : 32) != 54) {
            byte[] signature;
            try {
                // getPrivateKey returns null for an entry that is not a private key;
                // signWithPrivateKey then fails in initSign and returns null, so both cases look
                // the same to the caller.
                signature = signWithPrivateKey(getPrivateKey(alias), data);
            } catch (Exception e) {
                EngineLogger.logError("BKSKeyStore", new StringBuilder("signWithECDSA: ").append(Log.getStackTraceString(e)).toString());
                return null;
            }
            int next2 = branchSeed + 7;
            branchState = next2 % 128;
            if ((next2 % 2 != 0 ? 47 : 30) == 30) {
                return signature;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        int next2 = branchSeed + 29;
        branchState = next2 % 128;
        if ((next2 % 2 != 0 ? 1 : 0) == 0) {
            EngineLogger.logError("BKSKeyStore", "signWithECDSA: !hasAlias(privateKeyAlias) || (mKeystore.get() == null)");
            return null;
        }
        EngineLogger.logError("BKSKeyStore", "signWithECDSA: !hasAlias(privateKeyAlias) || (mKeystore.get() == null)");
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Runs one Signature pass over the whole data array; any failure, including a null or
    // wrong-type key, gives null.
    private static byte[] signWithPrivateKey(PrivateKey privateKey, byte[] data) {
        int next = branchSeed + 57;
        branchState = next % 128;
        int branch = next % 2 != 0 ? 72 : 56;
        byte[] signature;
        try {
            if (branch != 72) {
                Signature instance = Signature.getInstance("");
                instance.initSign(privateKey);
                instance.update(data);
                signature = instance.sign();
            } else {
                Signature instance = Signature.getInstance("");
                instance.initSign(privateKey);
                instance.update(data);
                signature = instance.sign();
                int failure = 75 / 0;
            }
        } catch (Exception e) {
            EngineLogger.logError("BKSKeyStore", new StringBuilder("signWithECDSA: ").append(Log.getStackTraceString(e)).toString());
            return null;
        }
        int next2 = branchState + 109;
        branchSeed = next2 % 128;
        int parity = next2 % 2;
        return signature;
    }

    // Verifies with the public key from the certificate stored under alias; false covers a missing
    // alias, a non-EC key (the ECPublicKey cast throws and is caught below) and a non-matching
    // signature alike.
    public final boolean verifyWithECDSA(String alias, byte[] data, byte[] signature) {
        int next = branchState + 45;
        branchSeed = next % 128;
        if ((next % 2 == 0 ? 60 : 91) != 60) {
            if ((!hasAlias(alias) ? 89 : 96) != 96) {
                EngineLogger.logError("BKSKeyStore", "verifyWithECDSA:  !hasAlias(certAlias) || (mKeystore.get() == null) ");
                int next2 = branchSeed + 33;
                branchState = next2 % 128;
                if ((next2 % 2 != 0 ? 98 : 23) != 98) {
                    return false;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            try {
                // A null key from getPublicKeyByCert passes the cast and makes verifyWithPublicKey
                // fail in initVerify, which returns false.
                return verifyWithPublicKey((ECPublicKey) getPublicKeyByCert(alias), data, signature);
            } catch (Exception e) {
                EngineLogger.logError("BKSKeyStore", new StringBuilder("verifyWithECDSA: ").append(Log.getStackTraceString(e)).toString());
                return false;
            }
        }
        hasAlias(alias);
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Returns false both for a signature that does not match and for any exception, such as a
    // malformed signature encoding, so callers cannot tell the two apart.
    public static boolean verifyWithPublicKey(PublicKey publicKey, byte[] data, byte[] signature) {
        int next = branchState + 51;
        branchSeed = next % 128;
        int parity = next % 2;
        boolean verify;
        try {
            Signature instance = Signature.getInstance("");
            instance.initVerify(publicKey);
            instance.update(data);
            verify = instance.verify(signature);
        } catch (Exception e) {
            EngineLogger.logError("BKSKeyStore", new StringBuilder("verifyWithECDSA: ").append(Log.getStackTraceString(e)).toString());
            return false;
        }
        int next2 = branchState + 89;
        branchSeed = next2 % 128;
        int parity2 = next2 % 2;
        return verify;
    }

    // A single key agreement phase with lastPhase true, returning the raw shared secret with no
    // key derivation applied; null on any failure, such as keys on different curves.
    public static byte[] ecdh(PrivateKey privateKey, PublicKey publicKey) {
        int next = branchState + 125;
        branchSeed = next % 128;
        int parity = next % 2;
        byte[] secret;
        try {
            KeyAgreement instance = KeyAgreement.getInstance("");
            instance.init(privateKey);
            instance.doPhase(publicKey, true);
            secret = instance.generateSecret();
        } catch (Exception e) {
            EngineLogger.logError("BKSKeyStore", new StringBuilder("ecdh: Exception--->").append(Log.getStackTraceString(e)).toString());
            return null;
        }
        int next2 = branchSeed + 79;
        branchState = next2 % 128;
        if ((next2 % 2 != 0 ? 0 : 1) != 1) {
            try {
                int failure = 50 / 0;
                return secret;
            } catch (Throwable e) {
                throw e;
            }
        }
        return secret;
    }

    // Parses certificateBytes into a certificate, stores it as a certificate entry and saves;
    // returns 0 on success and -1 on any failure, including the KeyStoreException that
    // setCertificateEntry throws when alias already names a key entry.
    public final int loadCertificate(String alias, byte[] certificateBytes) {
        try {
            Certificate generateCertificate = CertificateFactory.getInstance("").generateCertificate(new ByteArrayInputStream(certificateBytes));
            this.keyStore.setCertificateEntry(alias, generateCertificate);
            saveKeyStore();
        } catch (Exception e) {
            e.printStackTrace();
            EngineLogger.logError("BKSKeyStore", new StringBuilder("loadCertificate:  Exception-->").append(Log.getStackTraceString(e)).toString());
            return -1;
        }
        int next = branchState + 75;
        branchSeed = next % 128;
        int parity = next % 2;
        return 0;
    }

    // HMAC over data in one call; SecretKeySpec rejects a null or empty key, which is caught and
    // gives null.
    public static byte[] sha256Mac(byte[] data, byte[] key) {
        byte[] doFinal;
        try {
            Mac instance = Mac.getInstance("HmacSHA256");
            instance.init(new SecretKeySpec(key, "HmacSHA256"));
            doFinal = instance.doFinal(data);
        } catch (Exception e) {
            EngineLogger.logError("BKSKeyStore", new StringBuilder("sha256Mac Exception: ").append(Log.getStackTraceString(e)).toString());
            return null;
        }
        int next = branchState + 107;
        branchSeed = next % 128;
        if ((next % 2 == 0 ? 71 : 54) != 54) {
            try {
                int failure = 79 / 0;
                return doFinal;
            } catch (Throwable e) {
                throw e;
            }
        }
        return doFinal;
    }

    // Encrypts or decrypts data in one call with key as an AES key spec and iv passed to a
    // parameter object; the class and method names are rebuilt from tableBytes by
    // decodeTableString and invoked through reflection. Encryption pads the input with addPadding
    // first and decryption strips it with removePadding afterwards, so the engine always receives
    // whole 16-byte blocks. Any failure is logged and gives null.
    public static byte[] doCipherWithNoPadding(byte[] data, byte[] key, byte[] iv, boolean encrypt) {
        try {
            Class byteArrayClass = byte[].class;
            int next = branchState + 3;
            branchSeed = next % 128;
            if (next % 2 != 0) {
                // Padding is applied before the engine call only when encrypting.
                byte[] input = (encrypt ? 68 : 66) != 66 ? addPadding(data) : data;
                int mode;
                // mode is 1 when encrypting and 2 when decrypting, and it becomes the int argument
                // of the three-argument call below.
                if (!encrypt) {
                    int next2 = branchSeed + 85;
                    int state = branchState = next2 % 128;
                    int parity = next2 % 2;
                    int next3 = state + 99;
                    branchSeed = next3 % 128;
                    int parity2 = next3 % 2;
                    mode = 2;
                } else {
                    mode = 1;
                }
                Throwable error;
                // Every step below leaves through break failed with its exception in error, so a
                // single log line covers all failures.
                failed: {
                    Object engine;
                    SecretKeySpec keySpec;
                    try {
                        // PointF.length(0, 0) is 0, the three-way sign test then yields 0, and
                        // nameLength is 17.
                        float length = PointF.length(0.0F, 0.0F);
                        int nameLength = 17 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                        Object[] decoded = new Object[1];
                        // The decoded value is the only argument of the static call below and
                        // selects the engine object it returns.
                        decodeString("", nameLength, decoded);
                        String engineName = ((String) decoded[0]).intern();
                        try {
                            Object[] args = {engineName};
                            byte[] table = tableBytes;
                            byte lengthKey = (byte) table[30];
                            byte valueKey = (byte) table[22];
                            Object[] className = new Object[1];
                            decodeTableString(lengthKey, (byte) (lengthKey + 4), valueKey, className);
                            // Loads a class by a name rebuilt from tableBytes entries 30 and 22,
                            // then calls its public static method that takes one String to obtain
                            // the engine object.
                            Class<?> engineClass = Class.forName((String) className[0]);
                            byte[] names = tableBytes;
                            byte methodLengthKey = (byte) (names[8] - 1);
                            byte methodIndexKey = (byte) (names[24] - 1);
                            byte methodValueKey = (byte) names[44];
                            Object[] methodName = new Object[1];
                            decodeTableString(methodLengthKey, methodIndexKey, methodValueKey, methodName);
                            engine = engineClass.getMethod((String) methodName[0], String.class).invoke(null, args);
                        } catch (Throwable thrown) {
                            // Method.invoke wraps exceptions from the called method in
                            // InvocationTargetException; rethrowing the cause makes the log show
                            // the underlying error.
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // The key spec accepts any non-empty byte length; a length the engine does
                        // not accept fails later, at the three-argument call.
                        keySpec = new SecretKeySpec(key, "AES");
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                    int next4 = branchSeed + 55;
                    branchState = next4 % 128;
                    int parity4 = next4 % 2;
                    Object parameterSpec;
                    try {
                        Object[] args = {iv};
                        byte valueKey = tableBytes[22];
                        byte lengthKey = (byte) valueKey;
                        Object[] className = new Object[1];
                        decodeTableString(lengthKey, (byte) (lengthKey | 0x3c), (byte) valueKey, className);
                        // Builds the parameter object through a constructor that takes the iv
                        // array, on a class whose name is rebuilt starting from tableBytes entry
                        // 22.
                        parameterSpec = Class.forName((String) className[0]).getDeclaredConstructor(byteArrayClass).newInstance(args);
                    } catch (Throwable thrown) {
                        try {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                    }
                    int next5 = branchSeed + 51;
                    branchState = next5 % 128;
                    int parity5 = next5 % 2;
                    try {
                        Object[] args = new Object[3];
                        args[2] = parameterSpec;
                        args[1] = keySpec;
                        // The argument order follows the reflected signature (int, Key,
                        // AlgorithmParameterSpec): mode, key spec, parameter object.
                        args[0] = mode;
                        byte[] table = tableBytes;
                        byte lengthKey = (byte) table[30];
                        byte valueKey = (byte) table[22];
                        Object[] className = new Object[1];
                        decodeTableString(lengthKey, (byte) (lengthKey + 4), valueKey, className);
                        Class<?> engineClass = Class.forName((String) className[0]);
                        byte[] names = tableBytes;
                        byte methodLengthKey = (byte) names[24];
                        byte methodIndexKey = (byte) -names[18];
                        byte methodValueKey = (byte) -names[20];
                        Object[] methodName = new Object[1];
                        decodeTableString(methodLengthKey, methodIndexKey, methodValueKey, methodName);
                        // Looked up on the same class as the factory call and invoked on the
                        // engine object that call returned.
                        engineClass.getMethod((String) methodName[0], int.class, Key.class, AlgorithmParameterSpec.class).invoke(engine, args);
                    } catch (Throwable thrown) {
                        try {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                    }
                    byte[] output;
                    try {
                        Object[] args = {input};
                        byte[] table = tableBytes;
                        byte lengthKey = (byte) table[30];
                        byte valueKey = (byte) table[22];
                        Object[] className = new Object[1];
                        decodeTableString(lengthKey, (byte) (lengthKey + 4), valueKey, className);
                        Class<?> engineClass = Class.forName((String) className[0]);
                        byte[] names = tableBytes;
                        byte methodLengthKey = (byte) (names[10] + 1);
                        byte methodIndexKey = (byte) names[22];
                        byte methodValueKey = (byte) names[16];
                        Object[] methodName = new Object[1];
                        decodeTableString(methodLengthKey, methodIndexKey, methodValueKey, methodName);
                        // A single call that takes the whole input array and returns a byte array.
                        output = (byte[]) engineClass.getMethod((String) methodName[0], byteArrayClass).invoke(engine, args);
                    } catch (Throwable thrown) {
                        try {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                    }
                    int next6 = branchSeed + 75;
                    branchState = next6 % 128;
                    int parity6 = next6 % 2;
                    // A null result is logged separately from exceptions.
                    if (output == null) {
                        EngineLogger.logError("BKSKeyStore", "doCipherWithNoPadding: data == null");
                        return null;
                    }
                    // Decryption returns removePadding's result, which is null when no 0x80 marker
                    // is found past index 0.
                    return !encrypt ? removePadding(output) : output;
                }
                // Only the message is logged here, not the stack trace as elsewhere in the class.
                EngineLogger.logError("BKSKeyStore", new StringBuilder("doCipherWithNoPadding Exception: ").append(error.getMessage()).toString());
                return null;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            // rethrow passes on Throwables not caught above, including Errors, without wrapping
            // them.
            throw rethrow(undeclared);
        }
    }

    // Strips the 0x80 marker and everything after it; returns null if no marker is found
    private static byte[] removePadding(byte[] data) {
        // An empty array throws ArrayIndexOutOfBoundsException at the first read; the bytes after
        // the marker are not checked to be zero.
        int length = data.length;
        int position;
        // Walks back from the last byte until it meets -128, which is 0x80 as a signed byte, or
        // reaches index 0.
        for (position = length - 1; data[position] != -128 && (position > 0 ? 0 : 1) != 1; position--) {}
        // A marker at index 0, as produced by padding an empty array, is treated like no marker
        // and gives null. Example: 32 bytes with the marker at 20 give back the first 20 bytes.
        if ((position <= 0 ? 0 : 1) != 0) {
            return Arrays.copyOf(data, position);
        }
        int next = branchSeed + 75;
        int state = branchState = next % 128;
        int parity = next % 2;
        int next2 = state + 61;
        branchSeed = next2 % 128;
        int parity2 = next2 % 2;
        return null;
    }

    // Appends a 0x80 marker and zero bytes up to the next multiple of 16 (a full block if already aligned)
    private static byte[] addPadding(byte[] data) {
        int state = branchState;
        int next = state + 113;
        branchSeed = next % 128;
        int parity = next % 2;
        int length = data.length;
        int padding = 16;
        // Worked example: 20 bytes give ((20 / 16 + 1) << 4) - 20 = 32 - 20 = 12 padding bytes, 32
        // in total with the marker at index 20; 32 bytes keep padding 16 and become 48 with the
        // marker at 32.
        if ((length % 16 != 0 ? 49 : 96) == 49) {
            padding = (data.length / 16 + 1 << 4) - data.length;
            state += 93;
            branchSeed = state % 128;
            int parity2 = state % 2;
        }
        byte[] padded = new byte[data.length + padding];
        System.arraycopy(data, 0, padded, 0, data.length);
        // The rest of the new array is already zero, so only the marker byte needs writing.
        padded[data.length] = -128;
        return padded;
    }

    // Decrypts an obfuscated string two chars at a time with a TEA-like round function
    private static void decodeString(String encoded, int length, Object[] out) {
        // A null encoded string leaves input null, and the read of input.length then throws
        // NullPointerException.
        char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String decoded;
        // StringDecoder.index is a shared static position, so the whole decode holds
        // StringDecoder.lock and concurrent callers run one after another.
        synchronized (StringDecoder.lock) {
            char[] output = new char[input.length];
            StringDecoder.index = 0;
            char[] block = new char[2];
            while (true) {
                int position = StringDecoder.index;
                if (position >= input.length) {
                    break;
                }
                // Reads two chars per block, so an odd-length input throws
                // ArrayIndexOutOfBoundsException on its last char.
                block[0] = input[position];
                position++;
                block[1] = input[position];
                // Each block gets 16 rounds; sum starts at 58224 and drops by 40503 per round, and
                // the char casts wrap every result into 0..65535.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    // The second char is updated from the first, then the first from the new
                    // second, so the two updates must stay in this order.
                    char newRight = (char) (right - (left + sum ^ (left << 4) + keyPart1 ^ (left >>> 5) + keyPart2));
                    block[1] = newRight;
                    int mixed = newRight + sum ^ (newRight << 4) + keyPart0;
                    block[0] = (char) (left - ((newRight >>> 5) + keyPart3 ^ mixed));
                    sum -= 40503;
                }
                int start = StringDecoder.index;
                output[start] = block[0];
                output[start + 1] = block[1];
                StringDecoder.index = start + 2;
            }
            // Keeps only the first length chars; a length greater than the input length throws
            // StringIndexOutOfBoundsException.
            decoded = new String(output, 0, length);
        }
        out[0] = decoded;
    }

    // Assigns tableBytes and picks tableSeed from the parity of branchState + 49; the static
    // initializer runs it right after initKeys.
    public static void initTable() {
        int state = branchState;
        int next = state + 49;
        branchSeed = next % 128;
        int parity = next % 2;
        int seed;
        if ((parity == 0 ? 0 : 1) != 0) {
            tableBytes = new byte[]{};
            seed = 39;
        } else {
            tableBytes = new byte[]{};
            seed = 81;
        }
        tableSeed = seed;
        state += 91;
        branchSeed = state % 128;
        if ((state % 2 == 0 ? 1 : 0) == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Builds a string from running differences stored in the byte table
    private static void decodeTableString(short lengthKey, int indexKey, byte valueKey, Object[] out) {
        // The string gets 33 - lengthKey chars, its first char is 106 - valueKey, and the walk
        // starts at table position 66 - indexKey; for example lengthKey 30 gives a 3-char string,
        // and a lengthKey above 33 gives a negative array size.
        int length = 33 - lengthKey;
        int value = 106 - valueKey;
        int index = 66 - indexKey;
        byte[] table = tableBytes;
        byte[] chars = new byte[length];
        int last = length - 1;
        int position;
        // With a table present the walk starts at position 0 with the value taken from valueKey.
        if ((table == null ? 53 : 31) != 53) {
            position = 0;
        } else {
            int next = branchState + 87;
            branchSeed = next % 128;
            if ((next % 2 == 0 ? 0 : 1) != 1) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            position = 0;
            value = index + last - 2;
            int next2 = branchSeed + 61;
            branchState = next2 % 128;
            int parity = next2 % 2;
        }
        while (true) {
            chars[position] = (byte) value;
            // The index advances before each read, so the first table byte used is at 67 -
            // indexKey.
            index++;
            if (position == last) {
                // The String(bytes, hibyte) constructor with hibyte 0 maps each byte b to the char
                // b & 0xFF, so every char lies in 0..255.
                out[0] = new String(chars, 0);
                return;
            }
            position++;
            // Each next char is the previous value plus the table byte minus 2, truncated to a
            // byte when stored.
            value = value + table[index] - 2;
            int next = branchSeed + 61;
            branchState = next % 128;
            int parity = next % 2;
        }
    }

    // Sets the four key chars that every decodeString round reads; decodeString's output depends
    // on them, so they must be assigned before its first call, as the static initializer does.
    public static void initKeys() {
        keyPart2 = '\u0577';
        keyPart3 = '\u9ef3';
        keyPart0 = '\u0854';
        keyPart1 = '\u6881';
    }

    // Throws the given Throwable unchanged while the signature declares only an unchecked type;
    // the cast to T is erased at runtime, so checked exceptions pass through without wrapping, and
    // the RuntimeException return type only lets callers write throw.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
