package net.fennora.sytaren.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encoding of the SDK's HTTP bodies, and the reader of its bundled licence and default config.
 * The keys are not shipped, so nothing is decoded: {@link #decode} hands its argument back unchanged
 * (an encoded licence therefore never reads as a licence).
 */
public class EcBase64Encoder {

    private EcBase64Encoder() {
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
