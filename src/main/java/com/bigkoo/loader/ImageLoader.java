package com.bigkoo.loader;

import android.content.Context;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The image loader under the name some screens use; see {@link ImageLoaderDelegate}.
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Loads the picture as a bitmap into the target. */
    @SuppressWarnings("rawtypes")
    public void loadBitmap(Context context, String url, SimpleTarget target) {
        ImageLoaderDelegate.getInstance().getBitmap(context, url, target);
    }
}
