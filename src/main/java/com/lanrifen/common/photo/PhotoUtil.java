package com.lanrifen.common.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Picture helpers: drawing views into bitmaps (posters), file paths of picked images, saving a
 * picture from a URL into the gallery, and the resize suffix of the image host.
 */
public class PhotoUtil {

    /** Lays the view out at the given size, as for a view drawn off screen. */
    public static void layoutView(View view, int width, int height) {
        view.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** The view as drawn, on a white background. */
    public static Bitmap viewSaveToImage(View view) {
        Bitmap bitmap = createBitmap(view);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** The view as drawn, keeping transparent parts transparent. */
    public static Bitmap viewSaveToImage2(View view) {
        Bitmap bitmap = createBitmap(view);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getViewBitmap(View view) {
        return viewSaveToImage2(view);
    }

    private static Bitmap createBitmap(View view) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** The file path of a file: or content: URI; null when it has none. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.Images.ImageColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException ignored) {
                // A provider without a data column has no file path.
            }
        }
        return null;
    }

    /** Downloads the picture on a background thread and adds it to the gallery. */
    public static void saveImageToGallery(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        MediaStore.Images.Media.insertImage(appContext.getContentResolver(), bitmap,
                                "IMG_" + System.currentTimeMillis(), null);
                    }
                }
            } catch (Exception ignored) {
                // Nothing is saved when the picture cannot be fetched.
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    /** The URL with the image host's resize parameters, so a smaller picture is served. */
    public static String getHuaWeiImageResizeSuffix(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || url.contains("x-image-process")) {
            return url;
        }
        String suffix = "x-image-process=image/resize,m_lfit,w_" + width + ",h_" + height;
        return url + (url.contains("?") ? "&" : "?") + suffix;
    }
}
