// Stand-in for the SuperPlayer demo module's TCImageUtil: saves a picture to the phone's gallery.
package com.tencent.liteav.demo.play.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

public class TCImageUtil {
    /** Writes the bitmap as a JPEG into the media store; returns its uri, or null when it failed. */
    public static Uri save2MediaStore(Context context, Bitmap image) {
        if (context == null || image == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "snapshot_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream os = resolver.openOutputStream(uri)) {
            if (os == null || !image.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                resolver.delete(uri, null, null);
                return null;
            }
        } catch (Exception e) {
            resolver.delete(uri, null, null);
            return null;
        }
        return uri;
    }
}
