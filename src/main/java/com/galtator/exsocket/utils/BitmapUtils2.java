package com.galtator.exsocket.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a Bitmap to a file in a format chosen from the file's extension, and draws a Drawable
 * into a new Bitmap of its intrinsic size. Both methods handle failure by printing the stack trace
 * and returning false or null instead of throwing.
 */
public class BitmapUtils2 {
    public static boolean toFile(Bitmap bitmap, String filePath) {
        return toFile(bitmap, filePath, 100);
    }

    public static boolean toFile(Bitmap bitmap, String filePath, int quality) {
        if (bitmap != null) {
            try {
                Bitmap.CompressFormat format;
                try {
                    // The text after the last dot, upper-cased, picks the format. For example,
                    // "a.jpg" gives JPG, which is mapped to JPEG by hand because the enum has no
                    // JPG constant, and "a.webp" gives WEBP through valueOf. A path with no dot
                    // uses the whole upper-cased path as the extension.
                    String extName = filePath.substring(filePath.lastIndexOf(".") + 1).toUpperCase();
                    format = "JPG".equals(extName) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(extName);
                } catch (Exception e) {
                    // An extension that names no CompressFormat makes valueOf throw, so PNG is the
                    // fallback.
                    format = Bitmap.CompressFormat.PNG;
                }
                FileOutputStream fos = new FileOutputStream(filePath);
                bitmap.compress(format, quality, fos);
                fos.flush();
                fos.close();
                return true;
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return false;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        try {
            Bitmap bitmap;
            // A drawable with no intrinsic size reports -1, which makes createBitmap throw; the
            // catch then returns null.
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // -1 is PixelFormat.OPAQUE, so drawables that may be transparent get the alpha-capable
            // ARGB_8888 config, and fully opaque ones get the smaller RGB_565.
            if (drawable.getOpacity() != -1) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
