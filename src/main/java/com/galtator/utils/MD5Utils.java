/*
 * Computes the MD5 digest of a file or stream as a 32-character lowercase hex string. The file
 * overload opens a stream and hands it to the stream overload, which calls md5OrThrow and turns
 * any exception or empty result into null.
 */
package com.galtator.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String md5(File file) {
        try {
            // Missing paths and directories return null without opening a stream.
            if (file.exists() && file.isFile()) {
                // The stream opened here is closed in md5OrThrow's finally block, through the
                // buffered wrapper.
                return md5(new FileInputStream(file));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public static String md5(InputStream in) {
        try {
            String md5 = md5OrThrow(in);
            if (!TextUtils.isEmpty(md5)) {
                return md5;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Propagates failures instead of returning null; on success the caller's stream has been read
     * to its end and closed.
     */
    public static String md5OrThrow(InputStream in) throws IOException, NoSuchAlgorithmException {
        BufferedInputStream bufferedInputStream = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            bufferedInputStream = new BufferedInputStream(in);
            DigestInputStream digestInputStream = new DigestInputStream(bufferedInputStream, digest);
            // The bytes read are never used, so the buffer size only sets the chunk size.
            byte[] buffer = new byte[8192];
            // Reading through the stream feeds the digest
            while (digestInputStream.read(buffer, 0, buffer.length) != -1) {
            }
            // BigInteger drops leading zeros, so they are padded back to 32 hex characters,
            // e.g. a digest starting 0x0a gives "0a..." not "a...".
            String md5 = String.format("%32s", new BigInteger(1, digest.digest()).toString(16)).replace(' ', '0');
            return md5;
        } finally {
            // This is null only if getInstance threw before the stream was wrapped.
            if (bufferedInputStream != null) {
                bufferedInputStream.close();
            }
        }
    }

}
