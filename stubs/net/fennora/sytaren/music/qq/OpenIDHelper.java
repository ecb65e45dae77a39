package net.fennora.sytaren.music.qq;

import androidx.annotation.Nullable;

/**
 * Stand-in for the QQ Music OpenID helper of the QQ Music open API (its RSA keys and code are not
 * part of this build): nothing is encrypted or decrypted and no signature verifies, so the QQ
 * Music caller verification and authorisation are always refused.
 */
public final class OpenIDHelper {

    private OpenIDHelper() {
    }

    /**
     * Would encrypt the nonce with the QQ Music public key; gives an empty string here.
     */
    public static String getEncryptString(@Nullable String nonce) {
        return "";
    }

    /**
     * Would decrypt the answer of QQ Music; gives null here (nothing to read).
     */
    @Nullable
    public static String decryptQQMEncryptString(@Nullable String encryptString) {
        return null;
    }

    /**
     * Would check QQ Music's signature over the nonce; never accepts here.
     */
    public static boolean checkQMSign(@Nullable String sign, @Nullable String nonce) {
        return false;
    }
}
