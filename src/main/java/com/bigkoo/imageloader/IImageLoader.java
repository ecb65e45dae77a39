/*
 * Declares the image-loading operations callers use: showing a URL in an ImageView with optional
 * placeholder and error drawables, and handing bitmaps, drawables, downloaded files or a play-once
 * GIF to Glide SimpleTarget callbacks. ImageLoader implements them with Glide, and
 * ImageLoaderDelegate forwards each call to a held IImageLoader.
 */
package com.bigkoo.imageloader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片加载工具抽象为接口
 */
public interface IImageLoader {
    /**
     * In ImageLoader this passes -1 down, which loads with neither a placeholder nor an error
     * image.
     */
    void showImageNoPlaceHolder(String url, ImageView image);
    void showImage(String url, ImageView image);
    void showImage(String url, ImageView image, int placeHolder);
    void showImage(String url, ImageView image, int placeHolder, int error);
    /**
     * The id may name a drawable or a raw resource, and it is delivered decoded as a bitmap.
     */
    void getBitmap(Context context, @DrawableRes @RawRes int drawableId, SimpleTarget target);
    void getDownloadFile(Context context, String url, SimpleTarget target);
    void getBitmap(Context context, String url, SimpleTarget target);
    void getBitmap(Context context, Uri uri, SimpleTarget target);
    void getDrawable(Context context, String url, SimpleTarget target);
    void getNoCacheDrawable(Context context, String url, SimpleTarget target);

    /**
     * 加载once gif GifDrawable
     * */
    void loadOneTimeGif(int res, ImageView imageView);
}
