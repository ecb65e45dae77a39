package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts passwords and pin codes with the server's RSA public key (Base64 X.509) before they are
 * sent: RSA/ECB/PKCS1, Base64 result. The "hashed" form encrypts the SHA-256 hex of the text.
 * A key that cannot be read gives null.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    public static String rsaEncryptWithKey(String publicKey, String text) {
        try {
            byte[] der = Base64.decode(publicKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""), Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] out = cipher.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String rsaEncryptHashed(String publicKey, String text) {
        return rsaEncryptWithKey(publicKey, sha256Hex(text));
    }

    public static String encryptOriginalPassword(String publicKey, String password) {
        return rsaEncryptWithKey(publicKey, password);
    }

    public static String rsaEncryptPassword(String publicKey, String password) {
        return rsaEncryptWithKey(publicKey, password);
    }

    public static String encrypt(String publicKey, String text) {
        return rsaEncryptWithKey(publicKey, text);
    }

    private static String sha256Hex(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
