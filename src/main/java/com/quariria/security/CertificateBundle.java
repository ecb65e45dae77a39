/*
 * Groups public key, certificate and signature bytes as one mutable holder.
 */
package com.quariria.security;

class CertificateBundle {
    public byte[] publicKey;
    public byte[] certificate;
    public byte[] signature;

    public CertificateBundle() {
    }
}
