/*
 * Mutable outcome of a certificate operation: identifier, bytes, subject, status and code.
 */
package com.quariria.security;

public final class CertificateResult {
    public String certificateId;
    public byte[] certificate;
    public String subject;
    public String status;
    public int resultCode;
}
