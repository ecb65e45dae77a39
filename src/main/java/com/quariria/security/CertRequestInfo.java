/*
 * Plain mutable record of one certificate request's parameters, with a slot for its certificate
 * result.
 */
package com.quariria.security;

public class CertRequestInfo {
    public String requestId;
    public String deviceId;
    public String csr;
    public long timestamp;
    public String certificateType;
    public NamedValue keyInfo;
    public String vin;
    public String sessionToken;
    public String authCode;
    public String appId;
    public CertificateResult result;
}
