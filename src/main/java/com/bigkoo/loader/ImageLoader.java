package com.bigkoo.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The app's image loader ({@link com.bigkoo.imageloader.ImageLoader}) as one shared instance, with
 * the method names the screens call.
 */
public final class ImageLoader extends com.bigkoo.imageloader.ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Shows the picture with the default placeholder. */
    public void display(String url, ImageView image) {
        showImage(url, image);
    }

    public void displayImage(String url, ImageView image) {
        showImage(url, image);
    }

    public void load(String url, ImageView image, int placeHolder) {
        showImage(url, image, placeHolder);
    }

    public void loadImage(String url, ImageView image, int placeHolder) {
        showImage(url, image, placeHolder);
    }

    /** Loads the picture as a bitmap into the target. */
    @SuppressWarnings("rawtypes")
    public void loadBitmap(Context context, String url, SimpleTarget target) {
        getBitmap(context, url, target);
    }

    @SuppressWarnings("rawtypes")
    public void load(Context context, String url, SimpleTarget target) {
        getBitmap(context, url, target);
    }

    @SuppressWarnings("rawtypes")
    public void loadDrawable(Context context, String url, SimpleTarget target) {
        getDrawable(context, url, target);
    }

    /** Downloads the picture and hands its file to the target. */
    @SuppressWarnings("rawtypes")
    public void downloadFile(Context context, String url, SimpleTarget target) {
        getDownloadFile(context, url, target);
    }
}
