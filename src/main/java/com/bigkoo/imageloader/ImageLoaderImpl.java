package com.bigkoo.imageloader;

import android.widget.ImageView;

/**
 * The image loader under the name some screens use; see {@link ImageLoaderDelegate}.
 */
public final class ImageLoaderImpl {

    private static final ImageLoaderImpl INSTANCE = new ImageLoaderImpl();

    private ImageLoaderImpl() {
    }

    public static ImageLoaderImpl getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView image) {
        ImageLoaderDelegate.getInstance().showImage(url, image);
    }
}
