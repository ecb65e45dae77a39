/*
 * Writes bitmaps to files in a format chosen from the file extension, and renders drawables into
 * new bitmaps.
 */
package com.galtator.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static boolean toFile(Bitmap bitmap, String filepath) {
        return toFile(bitmap, filepath, 100);
    }

    /**
     * Returns false for a null bitmap or an IOException while writing, and true otherwise.
     */
    public static boolean toFile(Bitmap bitmap, String filepath, int quality) {
        if (bitmap != null) {
            try {
                Bitmap.CompressFormat format;
                try {
                    // The upper-cased extension is matched to a CompressFormat constant: 'jpg'
                    // maps to JPEG, 'webp' maps to WEBP through valueOf, and an extension with no
                    // matching constant, such as 'bmp', throws and falls back to PNG.
                    String extension = FilenameUtils.getExtension(filepath).toUpperCase();
                    if ("JPG".equals(extension)) {
                        format = Bitmap.CompressFormat.JPEG;
                    } else {
                        format = Bitmap.CompressFormat.valueOf(extension);
                    }
                } catch (Exception e) {
                    format = Bitmap.CompressFormat.PNG;
                }

                FileOutputStream fos = new FileOutputStream(filepath);
                bitmap.compress(format, quality, fos);
                fos.flush();
                fos.close();

                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable != null) {
            try {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                // Opaque drawables use RGB_565, which stores no alpha; others keep ARGB_8888. A
                // drawable without an intrinsic size reports -1, so createBitmap throws and null
                // is returned.
                Bitmap bitmap = Bitmap.createBitmap(width, height,
                        drawable.getOpacity() == PixelFormat.OPAQUE? Bitmap.Config.RGB_565: Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }


}
