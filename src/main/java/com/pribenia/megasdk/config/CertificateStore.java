package com.pribenia.megasdk.config;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Base of the client-certificate stores. This build carries no built-in key pair (DUMMY_KEY and
 * DUMMY_CERT stay empty) and trusts the servers that the system's own trust store trusts.
 */
public abstract class CertificateStore {
    /** Alias and password of the client key entry; the store last made sets them. */
    protected static String CER_ALIAS = "";
    protected static String CER_PASSWORD = "";
    protected static String DUMMY_KEY = "";
    protected static String DUMMY_CERT = "";
    /** Where the trusted server certificates come from. */
    protected static String TRUST_CHAIN = "system";

    protected KeyStore keyStore;

    /** Called when the environment changes: forgets the last user's alias and password. */
    public static void init() {
        CER_ALIAS = "";
        CER_PASSWORD = "";
        DUMMY_KEY = "";
        DUMMY_CERT = "";
        TRUST_CHAIN = "system";
    }

    /** Copies the system's trusted authorities into the store, so a trust manager made from it trusts them. */
    protected void installTrustChain(KeyStore store) {
        if (store == null) return;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            int i = 0;
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (!(tm instanceof X509TrustManager)) continue;
                for (X509Certificate ca : ((X509TrustManager) tm).getAcceptedIssuers()) {
                    store.setCertificateEntry("trust_" + i++, ca);
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
    }
}
