package com.quariria.key.security.cert.model;

import com.quariria.key.security.engine.model.CertResultInfo;
import com.quariria.key.security.engine.model.NamedInfo;

/**
 * A digital-key certificate as the SDK handles it: the request fields sent to the security engine,
 * the issued result, and the subject, value and validity read from the stored certificate.
 */
public class CertificateInfo {
    public String appId;
    public String requestId;
    public String deviceId;
    public String csr;
    public long timestamp;
    public String certificateType;
    public NamedInfo keyInfo;
    public String vin;
    public String sessionToken;
    public String authCode;
    public CertResultInfo certResult;
    /** Subject name, e.g. containing CN=DIGK.OWNR or CN=DIGK.FRND. */
    public String subject;
    /** Key identity "DIGK.&lt;role&gt;.&lt;deviceKeyId&gt;.&lt;vin&gt;.&lt;kpre&gt;". */
    public String value;
    public Validity validity;
    /** Serial number of the stored certificate, used to query its state on the server. */
    public String serialNumber;
    public byte[] pkiCertificate;

    /** Validity window as text in the form "MMM dd HH:mm:ss yyyy z". */
    public static class Validity {
        public String notBefore;
        public String notAfter;
    }
}
