/*
 * Process-wide singleton that forwards every IImageLoader call, with its arguments unchanged, to
 * mImageLoader. The private constructor fills that field with an ImageLoader. The nested holder
 * class builds the single instance the first time it is accessed, and getInstance returns it.
 * Assigning another IImageLoader to mImageLoader changes where every later forwarded call goes.
 */
package com.bigkoo.imageloader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片加载工具单例实现
 */
public class ImageLoaderDelegate implements IImageLoader {

    /**
     * Public and not final, so it can be replaced after construction; every forwarding method
     * reads it on each call.
     */
    public IImageLoader mImageLoader;//默认为ImageLoader

    /**
     * Private, so instances come only from ImageLoaderHolder.
     */
    private ImageLoaderDelegate() {
        mImageLoader = new ImageLoader();
    }

    /**
     * The JVM initializes this nested class on its first use, so sImageLoader is built lazily and
     * its initialization is thread-safe.
     */
    public static class ImageLoaderHolder {
        public static IImageLoader sImageLoader = new ImageLoaderDelegate();
    }

    /**
     * The result is typed as IImageLoader, so callers need a cast to reach mImageLoader.
     */
    public static IImageLoader getInstance() {
        return ImageLoaderHolder.sImageLoader;
    }


    @Override
    public void showImage(String url, ImageView image) {
        // Forwards to the two-argument overload itself, so the wrapped loader's own default
        // placeholder applies.
        mImageLoader.showImage(url, image);
    }

    @Override
    public void getBitmap(Context context, String url, SimpleTarget target) {
        mImageLoader.getBitmap(context, url, target);
    }

    @Override
    public void getBitmap(Context context, Uri uri, SimpleTarget target) {
        mImageLoader.getBitmap(context, uri, target);
    }

    @Override
    public void getDrawable(Context context, String url, SimpleTarget target) {
        mImageLoader.getDrawable(context, url, target);
    }

    @Override
    public void getNoCacheDrawable(Context context, String url, SimpleTarget target) {
        mImageLoader.getNoCacheDrawable(context, url, target);
    }

    @Override
    public void getBitmap(Context context, @DrawableRes @RawRes int drawableId, SimpleTarget target) {
        mImageLoader.getBitmap(context, drawableId, target);
    }

    @Override
    public void getDownloadFile(Context context, String url, SimpleTarget target) {
        mImageLoader.getDownloadFile(context, url, target);
    }

    @Override
    public void showImage(String url, ImageView image, int placeHolder) {
        mImageLoader.showImage(url, image, placeHolder);
    }

    @Override
    public void showImageNoPlaceHolder(String url, ImageView image) {
        mImageLoader.showImageNoPlaceHolder(url, image);
    }

    @Override
    public void loadOneTimeGif(int res, ImageView imageView) {
        mImageLoader.loadOneTimeGif(res, imageView);
    }

    @Override
    public void showImage(String url, ImageView image, int placeHolder, int error) {
        mImageLoader.showImage(url, image, placeHolder, error);
    }


}
