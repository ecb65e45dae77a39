package net.fennora.sytaren.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;

/**
 * Picture conversions.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /** The bitmap as JPEG bytes (quality 90). */
    @NonNull
    public static byte[] bitmapToJPEGByte(@NonNull Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
