package com.bigkoo.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

/**
 * Matisse图片加载实体类
 */

public class MatisseEntine {

    /**
     * 在 Album 中展示的缩略图的加载
     *
     * @param context      上下文
     * @param resize       要展示的缩略图大小
     * @param placeholder  占位图
     * @param imageView    缩略图 View
     * @param uri          图片的 Uri
     */
    public static void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView,
                                     Uri uri) {

        // Crops to a resize by resize square; placeholder stays in view until the bitmap is ready.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }


    /**
     * 在 Album 中展示的 GIF 缩略图的加载
     *
     * @param context      上下文
     * @param resize       要展示的缩略图大小
     * @param placeholder  占位图
     * @param imageView    缩略图 View
     * @param uri          图片的 Uri
     */
    public static void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView,
                                        Uri uri) {

        // asBitmap decodes a single still frame, so the GIF thumbnail does not animate and looks
        // the same as loadThumbnail.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 展示在查看大图的相册位图
     *
     * @param context      上下文
     * @param resizeX      要展示的缩略图大小
     * @param resizeY      要展示的缩略图大小
     * @param imageView    缩略图 View
     * @param uri          图片的 Uri
     */
    public static void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // fitCenter keeps the aspect ratio and fits inside resizeX by resizeY, e.g. 2000x1000 into
        // 1080x1080 gives 1080x540.
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)    // resizing
                .priority(Priority.HIGH)
                .fitCenter()
                .into(imageView);
    }

    /**
     * 展示在查看大图的相册 GIF
     *
     * @param context      上下文
     * @param resizeX      要展示的缩略图大小
     * @param resizeY      要展示的缩略图大小
     * @param imageView    缩略图 View
     * @param uri          图片的 Uri
     */
    public static void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // No fitCenter here, so the GIF is scaled only by override and the ImageView's own scale
        // type.
        Glide.with(context)
                .asGif()
                .load(uri)
                .override(resizeX, resizeY)    // resizing
                .priority(Priority.HIGH)
                .into(imageView);
    }

    /**
     * 是否支持 gif 图片展示
     *
     * @return 是否支持
     */
    public static boolean supportAnimatedGif() {
        // Always returns true, so callers treat GIFs as supported.
        return true;
    }
}
