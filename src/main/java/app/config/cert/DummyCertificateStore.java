/*
 * Builds a per-user key store held only in memory from the inherited DUMMY_KEY and DUMMY_CERT PEM
 * strings, and turns it into a TLS SSLContext for client authentication. getInstance caches one
 * store and replaces it when the logged-in user id changes or no user is logged in. The
 * constructor derives the alias and password, loads an empty key store, installs the key pair and
 * then the trust chain. createSslContext passes that one key store to both the key manager and
 * trust manager factories.
 */
package app.config.cert;

import app.util.KeyUtils;

import android.text.TextUtils;

import com.pribenia.megasdk.config.CertificateStore;
import com.pribenia.megasdk.entity.http.response.UserInfo;
import com.pribenia.megasdk.utils.logger.LogUtil;

import java.io.IOException;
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

public class DummyCertificateStore extends CertificateStore implements SslContextProvider {

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built store published by
     * another thread.
     */
    private static volatile DummyCertificateStore instance;

    /**
     * The user id this store was built for, compared with the current user in getInstance.
     */
    private String userId;

    private DummyCertificateStore(String userId) {
        try {
            this.userId = userId;
            // Alias and password are the same string; for example, user "u1" on device "d9" gives
            // "u1d9" for both.
            CER_ALIAS = CER_PASSWORD = userId + CertificateFiles.getDeviceId();
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // On this early return the key store has been created but never loaded, so the factory
            // init calls in createSslContext throw KeyStoreException and it returns null.
            if (TextUtils.isEmpty(DUMMY_KEY) || TextUtils.isEmpty(DUMMY_CERT)) {
                LogUtil.d("DUMMY_KEY or DUMMY_CERT is empty");
                return;
            }
            // Loading with null initializes an empty store, which setKeyEntry requires.
            keyStore.load(null, null);
            installKeyPair(DUMMY_KEY, DUMMY_CERT);
            installTrustChain(keyStore);
            LogUtil.d("TRUST_CHAIN:" + TRUST_CHAIN);
        } catch (KeyStoreException |
                IOException |
                NoSuchAlgorithmException |
                CertificateException e) {
            // Failures are only logged, so getInstance still caches and returns a store that may
            // be partly set up.
            e.printStackTrace();
            LogUtil.e("DummyCertificateStore", e);
        }
    }

    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public static DummyCertificateStore getInstance() {
        // A new instance is built when none exists, when the user is logged out, or when the
        // user id differs from the one the cached instance was built for.
        if (instance == null || !UserInfo.getInstance().isLogin() || !TextUtils.equals(instance.userId, UserInfo.getInstance().userId)) {
            synchronized (DummyCertificateStore.class) {
                // Checked again under the lock so threads that waited here do not each build a new
                // store.
                if (instance == null || !UserInfo.getInstance().isLogin() || !TextUtils.equals(instance.userId, UserInfo.getInstance().userId)) {
                    instance = new DummyCertificateStore(UserInfo.getInstance().userId);
                }
            }
        }
        return instance;
    }

    @Override
    public SSLContext createSslContext() {
        try {
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The password must be the one used in setKeyEntry, or init throws
            // UnrecoverableKeyException.
            keyManagerFactory.init(keyStore, CER_PASSWORD.toCharArray());
            trustManagerFactory.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null SecureRandom makes the context use the default source of randomness.
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
            return sslContext;
        } catch (KeyStoreException |
                NoSuchAlgorithmException |
                UnrecoverableKeyException |
                KeyManagementException e) {
            e.printStackTrace();
            LogUtil.e("getSSLContext error:", e);
        }
        // Callers receive null on any setup failure and must handle it.
        return null;
    }

    private void installKeyPair(String privateKeyPem, String certificatePem) {
        RSAPrivateKey rsaPrivateKey = KeyUtils.loadPrivateKey(privateKeyPem);
        X509Certificate certificate = KeyUtils.loadCertificate(certificatePem);
        try {
            // Any older key entry under this alias is removed before the new pair is stored.
            if (keyStore.isKeyEntry(CER_ALIAS)) {
                keyStore.deleteEntry(CER_ALIAS);
            }
            keyStore.setKeyEntry(CER_ALIAS, rsaPrivateKey, CER_PASSWORD.toCharArray(), new Certificate[]{certificate});
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("setKeyPair error:", e);
        }
    }

}
