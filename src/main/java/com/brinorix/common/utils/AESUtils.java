package com.brinorix.common.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public class AESUtils {
    public static byte[] encrypt(Key key, byte[] data, String alg, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, key, data, alg, iv);
    }

    public static byte[] decrypt(Key key, byte[] data, String alg, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, key, data, alg, iv);
    }

    /** Null when the cipher fails (bad key, algorithm or data). */
    private static byte[] run(int mode, Key key, byte[] data, String alg, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(alg);
            if (iv != null && !alg.contains("/ECB/")) {
                cipher.init(mode, key, new IvParameterSpec(iv));
            } else {
                cipher.init(mode, key);
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogUtils.exception("AESUtils", "run", e, alg);
            return null;
        }
    }

    /** ISO/IEC 9797-1 method 2: 0x80 then zeros up to a multiple of 16 bytes. */
    public static byte[] pad80(byte[] data) {
        int len = (data.length / 16 + 1) * 16;
        byte[] out = new byte[len];
        System.arraycopy(data, 0, out, 0, data.length);
        out[data.length] = (byte) 0x80;
        return out;
    }

    /** Length of the data in the first len bytes once the 0x80 padding is removed, or len if none. */
    public static int unpad80(byte[] data, int len) {
        for (int i = len - 1; i >= 0; i--) {
            if (data[i] == (byte) 0x80) return i;
            if (data[i] != 0) break;
        }
        return len;
    }

    public static byte[] unpad80(byte[] data) {
        int len = unpad80(data, data.length);
        byte[] out = new byte[len];
        System.arraycopy(data, 0, out, 0, len);
        return out;
    }
}
