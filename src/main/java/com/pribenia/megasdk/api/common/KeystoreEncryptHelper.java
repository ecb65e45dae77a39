/*
 * Contract with a string encrypt operation and its matching decrypt operation.
 */
package com.pribenia.megasdk.api.common;

public interface KeystoreEncryptHelper {
    String encrypt(String plainText);

    String decrypt(String cipherText);
}
