/*
 * Keeps a per-user client key store persisted in a file, and creates, reads, rewrites and deletes
 * that file. The constructor loads the file from CertificateFiles.getCertificatePath(userId) with
 * the derived password, or starts an empty store when it is absent, then adds the trust chain.
 * saveCertificate rebuilds the store from PEM strings and writes it to that file. fetchTlsKey
 * reads the private key from the file, first asking the account manager for the device certificate
 * when no local certificate is reported. deleteCertificate removes the file and drops the cached
 * instance, so the next getInstance call rebuilds from scratch.
 */
package app.config.cert;

import app.account.impl.AccountManagerImpl;
import app.util.AppContext;
import app.util.KeyUtils;

import android.text.TextUtils;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.config.CertificateStore;
import com.pribenia.megasdk.entity.http.response.UserInfo;
import com.pribenia.megasdk.utils.logger.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class RealCertificateStore extends CertificateStore implements SslContextProvider {

    private static volatile RealCertificateStore instance;

    /**
     * Path of this user's key store file, set in the constructor and used by every load, save and
     * delete.
     */
    private String certificateFile;

    private String userId;

    private RealCertificateStore(String userId) {
        try {
            this.userId = userId;
            // Alias and password are the same user-plus-device string, so a file written on one
            // device or for one user only opens with that same pair.
            CER_ALIAS = CER_PASSWORD = userId + CertificateFiles.getDeviceId();
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            LogUtil.i("mCertificateFile:userId= " + userId);
            this.certificateFile = CertificateFiles.getCertificatePath(userId);
            LogUtil.i("mCertificateFile:path= " + certificateFile);
            File f = new File(certificateFile);
            LogUtil.i("mCertificateFile:file.exists= " + f.exists());
            // An existing file is opened with the derived password; otherwise an empty store is
            // initialized so entries can still be added.
            if(f.exists()) {
                keyStore.load(new FileInputStream(f), CER_PASSWORD.toCharArray());
            } else {
                keyStore.load(null, null);
            }
            // The trust chain is added in memory after loading, so it is present even when the
            // file lacks it.
            installTrustChain(keyStore);
        } catch (KeyStoreException |
                IOException |
                NoSuchAlgorithmException |
                CertificateException e) {
            e.printStackTrace();
            LogUtil.e("RealCertificateStore", e);
        }
    }

    /**
     * Does nothing when no store is cached or no application context is available.
     */
    public static void deleteCertificate() {
        if (instance == null) {
            return;
        }
        if (AppContext.getContext() == null) {
            return;
        }
        File f = new File(instance.certificateFile);
        LogUtil.i("delete mCertificateFile:file.exists= " + f.exists());
        if(f.exists()) {
            LogUtil.i("delete mCertificateFile:path= " + instance.certificateFile);
            f.delete();
        }
        // Clearing the cache makes the next getInstance build a new store, which finds no file and
        // starts empty.
        instance = null;
    }

    /**
     * A cached store with an empty user id is always replaced as well.
     */
    public static RealCertificateStore getInstance() {
        // The user id check is repeated inside the lock, so a store cached for another user is
        // replaced.
        if (instance == null || TextUtils.isEmpty(instance.userId) || !TextUtils.equals(instance.userId, UserInfo.getInstance().userId)) {
            synchronized (RealCertificateStore.class) {
                if (instance == null || TextUtils.isEmpty(instance.userId) || !TextUtils.equals(instance.userId, UserInfo.getInstance().userId)) {
                    instance = new RealCertificateStore(UserInfo.getInstance().userId);
                }
            }
        }
        return instance;
    }

    /**
     * Reloads the store from the file on every call, replacing its in-memory entries, and returns
     * the key under the alias, or null on any failure or when no entry exists.
     */
    private Key loadTlsKey() {
        LogUtil.d("getTlsKey");

        FileInputStream fis = null;
        try {
            // Recreates the key store object if it was never assigned, so load can be called.
            if (keyStore == null) {
                keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            }
            File f = new File(certificateFile);
            LogUtil.d("getTlsKey:file.exists=" + f.exists());
            if (!f.exists()) {
                // Without a file the store is empty and getKey below returns null.
                keyStore.load(null, null);
            } else {
                fis = new FileInputStream(f);
                keyStore.load(fis, CER_PASSWORD.toCharArray());
            }
            return keyStore.getKey(CER_ALIAS, CER_PASSWORD.toCharArray());
        } catch (CertificateException |
                IOException |
                KeyStoreException |
                NoSuchAlgorithmException |
                UnrecoverableKeyException e) {
            e.printStackTrace();
            LogUtil.e("getTlsKey error:", e);
        } finally {
            // The stream is closed whether or not loading succeeded.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Replaces both the in-memory store and the file with a single entry built from the given PEM
     * strings plus the trust chain.
     */
    public void saveCertificate(String privateKeyPem, String certificatePem) {
        RSAPrivateKey rsaPrivateKey = KeyUtils.loadPrivateKey(privateKeyPem);
        X509Certificate certificate = KeyUtils.loadCertificate(certificatePem);
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A fresh empty store is used, so entries from an earlier load are discarded.
            keyStore.load(null, null);
            if (keyStore.isKeyEntry(CER_ALIAS)) {
                keyStore.deleteEntry(CER_ALIAS);
            }
            LogUtil.i("save cert mCertificateFile:path= " + certificateFile);
            File f = new File(certificateFile);
            if (f.exists()) {
                // The old file is deleted and an empty one created before the store is written.
                f.delete();
            }
            f.createNewFile();
            keyStore.setKeyEntry(CER_ALIAS, rsaPrivateKey, CER_PASSWORD.toCharArray(), new Certificate[] {certificate});
            installTrustChain(keyStore);
            // Written with the derived password, which the constructor and loadTlsKey use to open
            // it again.
            keyStore.store(new FileOutputStream(f), CER_PASSWORD.toCharArray());
        } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
            // Failures are only logged; the caller is not told whether the save succeeded.
            LogUtil.e("save cert to file error", e);
        }
    }

    @Override
    public SSLContext createSslContext() {
        LogUtil.i("getSSLContext");
        try {
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Uses whatever the in-memory store holds, so an empty store yields a context with no
            // client key.
            keyManagerFactory.init(keyStore, CER_PASSWORD.toCharArray());
            trustManagerFactory.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
            return sslContext;
        } catch (KeyStoreException |
                NoSuchAlgorithmException |
                UnrecoverableKeyException |
                KeyManagementException e) {
            e.printStackTrace();
            LogUtil.e("getSSLContext error", e);
        }
        return null;
    }

    /**
     * Returns without doing anything when there is no callback to report to.
     */
    public void fetchTlsKey(MegaResponseCallback<Key> callback) {
        if (callback == null) {
            return;
        }
        LogUtil.i("getTlsKey");
        // With a local certificate the key is read at once; otherwise the device certificate is
        // requested first.
        if (CertificateFiles.hasLocalCertificate()) {
            callback.done(loadTlsKey(), null);
        } else {
            AccountManagerImpl.getInstance().getUserDeviceCert("", new MegaNormalCallback() {
                @Override
                public void done(MegaException e) {
                    if (e != null) {
                        // Errors from the request are passed through with a null key.
                        callback.done(null, e);
                    } else {
                        // After a successful request the key is read from the file, and the result
                        // is null if the file still has no entry.
                        callback.done(loadTlsKey(), null);
                    }
                }
            });
        }
    }
}
