package com.rentafen.toolkit.bitmap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Picture cropping and saving, built on {@link BitmapUtil}.
 */
public final class BitmapCropper {

    /** Which corners {@link #roundCorners} rounds. */
    public enum CropMode {
        ALL(BitmapUtil.HalfType.ALL),
        LEFT(BitmapUtil.HalfType.LEFT),
        RIGHT(BitmapUtil.HalfType.RIGHT),
        TOP(BitmapUtil.HalfType.TOP),
        BOTTOM(BitmapUtil.HalfType.BOTTOM);

        final BitmapUtil.HalfType type;

        CropMode(BitmapUtil.HalfType type) {
            this.type = type;
        }
    }

    /** Receives the result of a save: a message for {@link #saveToAlbum}, the file path for {@link #saveBitmap}. */
    public interface Callback {
        void onResult(String result);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BitmapCropper() {
    }

    public static Bitmap decodeFile(String path, int sampleShift) {
        return BitmapUtil.decodeFile(path, sampleShift);
    }

    public static Bitmap roundCorners(Bitmap bitmap, float radius, CropMode mode) {
        return BitmapUtil.getRoundCornerImage(bitmap, radius, mode.type);
    }

    /**
     * Adds the picture to the gallery off the main thread; the callback gets, on the main thread,
     * the message to show.
     */
    public static void saveToAlbum(Activity activity, Bitmap bitmap, Callback callback) {
        Context context = activity.getApplicationContext();
        new Thread(() -> {
            boolean saved = BitmapUtil.saveImageToGallery(context, bitmap);
            String message = saved ? "已保存到相册" : "保存失败";
            MAIN.post(() -> callback.onResult(message));
        }).start();
    }

    /**
     * Writes the picture as a JPEG file in the app's pictures folder and adds it to the gallery;
     * the callback gets the file's path on the main thread.
     */
    public static void saveBitmap(Activity activity, Bitmap bitmap, Callback callback) {
        Context context = activity.getApplicationContext();
        new Thread(() -> {
            File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
            if (dir == null) dir = context.getFilesDir();
            File file = BitmapUtil.bitMapToFile(bitmap, dir);
            BitmapUtil.saveImageToGallery(context, bitmap);
            String path = file == null ? null : file.getAbsolutePath();
            MAIN.post(() -> callback.onResult(path));
        }).start();
    }
}
