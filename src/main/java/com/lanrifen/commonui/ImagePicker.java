package com.lanrifen.commonui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import java.util.List;

/**
 * Opens the system album (one or several pictures, or videos too) or the camera; the picked
 * content comes back to the activity's onActivityResult under the request code.
 */
public class ImagePicker {

    public static void openAlbum(Activity activity, boolean withVideo, List<?> selected, int maxCount, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(withVideo ? "*/*" : "image/*");
        if (withVideo) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        int remaining = maxCount - (selected == null ? 0 : selected.size());
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, remaining > 1);
        start(activity, intent, requestCode);
    }

    public static void openPicker(Activity activity, boolean withVideo, List<?> selected, int maxCount, int requestCode) {
        openAlbum(activity, withVideo, selected, maxCount, requestCode);
    }

    public static void pickPhotos(Activity activity, boolean withVideo, List<?> selected, int maxCount, int requestCode) {
        openAlbum(activity, withVideo, selected, maxCount, requestCode);
    }

    public static void pickFromAlbum(Activity activity, boolean withVideo, List<?> selected, int maxCount, int requestCode) {
        openAlbum(activity, withVideo, selected, maxCount, requestCode);
    }

    public static void openCamera(Activity activity, int requestCode) {
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    public static void takePhoto(Activity activity, int requestCode) {
        openCamera(activity, requestCode);
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
