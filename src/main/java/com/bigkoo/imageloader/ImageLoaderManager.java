package com.bigkoo.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The image loader under the name some screens use; see {@link ImageLoaderDelegate}.
 */
public final class ImageLoaderManager {

    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void display(String url, ImageView image, int placeHolder) {
        ImageLoaderDelegate.getInstance().showImage(url, image, placeHolder);
    }

    /** Downloads the picture and hands its file to the target. */
    @SuppressWarnings("rawtypes")
    public void loadFile(Context context, String url, SimpleTarget target) {
        ImageLoaderDelegate.getInstance().getDownloadFile(context, url, target);
    }
}
