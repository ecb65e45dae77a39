/*
 * Reads the first 3072 bytes of a named asset file into a byte array, or returns null if the asset
 * cannot be opened or holds fewer bytes.
 */
package net.fennora.sytaren.speech.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import net.fennora.sytaren.utils.L;

public class SilenceUtils {
    public static byte[] getWavByte(@NonNull Context context, String fileName) {
        try {
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(fileName);
            InputStream stream = fileDescriptor.createInputStream();
            byte[] bytes = new byte[3072];
            int size = 0;
            // Loops because read may return fewer bytes than asked for; a read of 0 or -1 before
            // 3072 bytes ends in the catch block, which returns null.
            while (size < 3072) {
                int count = 3072 - size;
                if (count > 8192) {
                    count = 8192;
                }
                int bytesRead = stream.read(bytes, size, count);
                if (bytesRead <= 0) {
                    throw new IOException("Unable to read socket! readed=" + bytesRead);
                }
                size += bytesRead;
            }
            stream.close();
            fileDescriptor.close();
            return bytes;
        } catch (Throwable t) {
            L.e("SilenceUtils", t);
        }
        return null;
    }
}
