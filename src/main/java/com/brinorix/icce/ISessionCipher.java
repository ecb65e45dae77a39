package com.brinorix.icce;

/** Encrypts and decrypts BLE payloads with the session key; returns the length written to out. */
public interface ISessionCipher {
    int sessionEncrypt(byte[] data, byte[] out);

    int sessionDecrypt(byte[] data, byte[] out);
}
