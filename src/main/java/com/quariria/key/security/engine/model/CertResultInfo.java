package com.quariria.key.security.engine.model;

/** The outcome of a certificate request as the security engine reports it. */
public class CertResultInfo {
    public int resultCode;
    public byte[] certificate;
    public String status;
    public String subject;
    public String certificateId;
}
