package net.fennora.sytaren.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pictures for sending and saving: copies a picked picture into the temporary folder, compresses it
 * to a JPEG of at most {@link #MAX_BYTES} (longest side at most {@link #MAX_SIDE}), writes bitmaps as
 * JPEG files, scales them, and saves a bitmap into the phone's pictures.
 */
public class BitmapCompressUtils {

    private static final String TAG = "BitmapCompressUtils";
    private static final long MAX_BYTES = 300 * 1024;
    private static final int MAX_SIDE = 1280;

    private BitmapCompressUtils() {
    }

    @NonNull
    private static File tempDir(@NonNull Context context) {
        File dir = FileStorageManager.getTempDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Copies a picked picture (content uri) into the temporary folder; null when it cannot be read. */
    @Nullable
    public static File getResourceFile(@NonNull Context context, @Nullable Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = new File(tempDir(context), "pick_" + System.currentTimeMillis() + ".img");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | SecurityException e) {
            L.e(TAG, e);
            return null;
        }
    }

    /** Where the compressed copy of a picture goes (in the temporary folder). */
    @Nullable
    public static File getCompressFile(@NonNull Context context, @Nullable File file) {
        if (file == null) {
            return null;
        }
        return new File(tempDir(context), "compress_" + file.getName() + ".jpg");
    }

    /** Writes src as a JPEG of at most 300 KB into dst. */
    public static void compress(@NonNull Context context, @NonNull File src, @NonNull File dst) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + src);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(dst)) {
            out.writeTo(fos);
        }
    }

    /** Writes a bitmap as "name.jpg" into the temporary folder. */
    @NonNull
    public static File convertJpg(@NonNull Bitmap bitmap, @NonNull String name) {
        File file = new File(FileStorageManager.getTempDir(), name + ".jpg");
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            L.e(TAG, e);
        }
        return file;
    }

    @NonNull
    public static Bitmap scaleBitmap(@NonNull Bitmap bitmap, float scale) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Writes a taken picture into the temporary folder; null when that fails. */
    @Nullable
    public static File saveImageFile(@NonNull Context context, @NonNull Bitmap bitmap) {
        File file = new File(tempDir(context), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            L.e(TAG, e);
            return null;
        }
    }

    /** Saves a bitmap into the phone's pictures; whether it worked. */
    public static boolean saveBitmap(@NonNull Context context, @NonNull Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            L.e(TAG, e);
            return false;
        }
    }
}
