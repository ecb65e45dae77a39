package com.rentafen.toolkit.storage;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a recorded voice file into Base64 text for upload.
 */
public final class VoiceFileEncoder {

    private VoiceFileEncoder() {
    }

    /** The file's bytes as Base64 without line breaks, or null when it cannot be read. */
    public static String encodeBase64(String path) {
        if (path == null) return null;
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
