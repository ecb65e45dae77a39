package app.config.cert;

import javax.net.ssl.SSLContext;

/**
 * 提供SSLContext的接口.<br/>
 * @see RealCertificateStore
 * @see DummyCertificateStore
 */
public interface SslContextProvider {

    /**
     * May return null when building the context fails.
     */
    SSLContext createSslContext();

}
