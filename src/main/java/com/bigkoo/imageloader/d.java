package com.bigkoo.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The image loader under the short name some screens import: {@code a()} is the shared instance,
 * {@code b(url, view)} shows a picture, {@code a(url, view, placeholder)} shows one with a
 * placeholder, {@code a(context, url, target)} downloads the file. All go through
 * {@link ImageLoaderDelegate}.
 */
public final class d {

    private static final d INSTANCE = new d();

    private d() {
    }

    public static d a() {
        return INSTANCE;
    }

    public void b(String url, ImageView image) {
        ImageLoaderDelegate.getInstance().showImage(url, image);
    }

    public void a(String url, ImageView image, int placeHolder) {
        ImageLoaderDelegate.getInstance().showImage(url, image, placeHolder);
    }

    @SuppressWarnings("rawtypes")
    public void a(Context context, String url, SimpleTarget target) {
        ImageLoaderDelegate.getInstance().getDownloadFile(context, url, target);
    }
}
