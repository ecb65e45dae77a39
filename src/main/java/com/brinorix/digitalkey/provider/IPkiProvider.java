package com.brinorix.digitalkey.provider;

/** The phone's key pair for key delivery: the server encrypts to its public key. */
public interface IPkiProvider {
    /** X.509 encoding of the phone's public key. */
    byte[] getPhonePublicKey();

    /** Decrypts with the phone's private key. */
    byte[] decrypt(byte[] data, String alg, byte[] iv);

    /** Decrypts data with a raw AES key. */
    byte[] decrypt(byte[] key, byte[] data, String alg, byte[] iv);
}
