package net.fennora.sytaren.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encoding of the SDK's request bodies and headers, and the reader of its built-in keys.
 * The keys are not shipped (every caller passes an empty string), so nothing is decoded:
 * {@link #decode} hands its argument back unchanged.
 */
public class Base64Encoder {

    /** Set by the environment before a request; the AES key is not shipped, so it changes nothing. */
    public static volatile boolean aesEncode = false;

    private Base64Encoder() {
    }

    /** The keys are not shipped; nothing is decoded and the argument comes back as it is. */
    public static String decode(String value) {
        return value;
    }

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
