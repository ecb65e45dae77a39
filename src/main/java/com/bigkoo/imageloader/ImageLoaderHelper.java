package com.bigkoo.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The image loader under the name some screens use; see {@link ImageLoaderDelegate}.
 */
public final class ImageLoaderHelper {

    private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();

    private ImageLoaderHelper() {
    }

    public static ImageLoaderHelper getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView image, int placeHolder) {
        ImageLoaderDelegate.getInstance().showImage(url, image, placeHolder);
    }

    /** A round avatar. */
    public void loadAvatar(String url, ImageView image) {
        Glide.with(image).load(url).circleCrop().into(image);
    }
}
