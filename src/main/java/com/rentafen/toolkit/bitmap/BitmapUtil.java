package com.rentafen.toolkit.bitmap;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.rentafen.toolkit.app.AppInfoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decoding, cropping, rounding and saving of pictures, to files and to the phone's gallery.
 */
public class BitmapUtil {

    /** Which corners {@link #getRoundCornerImage} rounds. */
    public enum HalfType {
        LEFT, RIGHT, TOP, BOTTOM, ALL
    }

    /**
     * Decodes the file scaled down by 2^{@code sampleShift} in each direction (0 keeps the full
     * size); null when the path is empty or unreadable.
     */
    public static Bitmap decodeFile(String path, int sampleShift) {
        if (path == null || path.isEmpty() || !new File(path).exists()) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1 << Math.max(0, sampleShift);
        return BitmapFactory.decodeFile(path, options);
    }

    /** Copy of the bitmap with the chosen corners rounded by the radius in pixels. */
    public static Bitmap getRoundCornerImage(Bitmap bitmap, float radius, HalfType type) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // Squares over the corners that stay sharp.
        if (type == HalfType.LEFT) canvas.drawRect(w / 2f, 0, w, h, paint);
        if (type == HalfType.RIGHT) canvas.drawRect(0, 0, w / 2f, h, paint);
        if (type == HalfType.TOP) canvas.drawRect(0, h / 2f, w, h, paint);
        if (type == HalfType.BOTTOM) canvas.drawRect(0, 0, w, h / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /** The bitmap scaled to the given size. */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap as JPEG to the file. */
    public static void compressImageToFile(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes the bitmap as a new PNG file in the folder and answers the file, or null. */
    public static File bitMapToFile(Bitmap bitmap, File dir) {
        if (dir != null && !dir.exists()) dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the camera picture, keeps the given area (in the picture's pixels, taken on the
     * rotated picture when {@code rotate} is set: the camera shoots sideways) and writes it as
     * JPEG to the path.
     */
    public static void saveBitMap(Context context, String path, byte[] data, int left, int top,
                                  int width, int height, boolean rotate) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) throw new IOException("undecodable picture");
        if (rotate) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        Rect crop = new Rect(left, top, left + width, top + height);
        if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        try (OutputStream out = new FileOutputStream(path)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Writes a video cover to the app's cache and answers its path, or null. */
    public static String saveVideoCoverBitmap(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "video_cover_" + System.currentTimeMillis() + ".jpg");
        compressImageToFile(bitmap, file);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /** Adds the picture (JPEG) to the gallery; true when saved. */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        return insert(context, bitmap, Bitmap.CompressFormat.JPEG, "image/jpeg", ".jpg");
    }

    public static boolean saveImageToGalleryPng(Context context, Bitmap bitmap) {
        return insert(context, bitmap, Bitmap.CompressFormat.PNG, "image/png", ".png");
    }

    /** Adds the picture to the gallery using the application context. */
    public static boolean saveImageToGalleryOnce(Bitmap bitmap) {
        return saveImageToGallery(AppInfoManager.getInstance().getContext(), bitmap);
    }

    private static boolean insert(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String mime, String ext) {
        if (context == null || bitmap == null) return false;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ext);
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return false;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
