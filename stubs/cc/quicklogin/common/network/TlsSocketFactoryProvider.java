// Stand-in for the QuickLogin SDK (cc.quicklogin.common.network.TlsSocketFactoryProvider): the TLS context
// for the SDK's HTTPS requests. It verifies servers with the platform's trust anchors (the key store
// handed in is kept but adds no trust; nothing is trusted blindly).
package cc.quicklogin.common.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

public class TlsSocketFactoryProvider {

    private final KeyStore keyStore;
    private final SSLContext sslContext;

    public TlsSocketFactoryProvider(KeyStore keyStore) throws GeneralSecurityException {
        this.keyStore = keyStore;
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, null, null);
    }

    public SSLContext getSslContext() {
        return sslContext;
    }
}
