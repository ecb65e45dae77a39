// Stand-in for the white-box AES library (com.dk) of the digital-key SDK: plain AES/CBC with the hex key.
package com.dk;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoTool {
    public static byte[] aesEncryptByteArr(byte[] data, String keyHex, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, data, keyHex, iv);
    }

    public static byte[] aesDecryptByteArr(byte[] data, String keyHex, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, data, keyHex, iv);
    }

    private static byte[] run(int mode, byte[] data, String keyHex, byte[] iv) {
        try {
            byte[] key = new byte[keyHex.length() / 2];
            for (int i = 0; i < key.length; i++) key[i] = (byte) Integer.parseInt(keyHex.substring(2 * i, 2 * i + 2), 16);
            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
            c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return c.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
