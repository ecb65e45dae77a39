package com.lanrifen.common.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

/**
 * The poster and picture helpers under the names the poster tasks use; the work is PhotoUtil's.
 */
public class PhotoPathResolver {

    public static void layoutView(View view, int width, int height) {
        PhotoUtil.layoutView(view, width, height);
    }

    /** The view as drawn, on a white background. */
    public static Bitmap captureView(View view) {
        return PhotoUtil.viewSaveToImage(view);
    }

    /** The view as drawn, on a white background. */
    public static Bitmap createBitmap(View view) {
        return PhotoUtil.viewSaveToImage(view);
    }

    /** The view as drawn, transparent parts kept. */
    public static Bitmap viewToBitmap(View view) {
        return PhotoUtil.getViewBitmap(view);
    }

    /** The file path of a picked picture. */
    public static String getPath(Context context, Uri uri) {
        return PhotoUtil.getRealFilePath(context, uri);
    }
}
