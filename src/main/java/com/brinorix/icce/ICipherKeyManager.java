package com.brinorix.icce;

/** Key store for the digital key: AES keys and key pairs kept under names. */
public interface ICipherKeyManager {
    void importAES(byte[] AESKey, String keyName, boolean isWhiteBox);

    void generateAES(String keyName);

    boolean isKeyExist(String keyName);

    void removeKey(String keyName);

    byte[] AESEncrypt(String keyName, byte[] data, String alg, byte[] iv);

    byte[] AESDecrypt(String keyName, byte[] data, String alg, byte[] iv);

    void generateKeyPair(String keyName, String alg);

    byte[] sign(String keyName, byte[] digest, String alg);

    byte[] getPublicKey(String keyName);

    byte[] decrypt(byte[] keyBytes, String algorithm, byte[] data, String alg, byte[] iv);
}
