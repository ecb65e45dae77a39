/*
 * Wraps Glide's generated GlideApp API to load images from a URL string, Uri or resource id,
 * either straight into an ImageView or into a caller-supplied SimpleTarget as a bitmap, drawable,
 * downloaded file or GIF. The showImage overloads all funnel into the four-argument version, where
 * -1 as the placeholder means no placeholder. The other methods each build one independent Glide
 * request from the given Context or view.
 */
package com.bigkoo.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bigkoo.imageloader.progress.GlideApp;
import com.bigkoo.imageloader.progress.GlideRequest;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载工具
 */
public class ImageLoader implements IImageLoader {

    @Override
    public void showImage(String url, ImageView image) {
        showImage(url, image, R.drawable.ic_default_photo);
    }

    @Override
    public void showImage(String url, ImageView image, int placeHolder) {
        // The same resource serves as both the placeholder and the error image.
        showImage(url, image, placeHolder, placeHolder);

    }

    @Override
    public void showImageNoPlaceHolder(String url, ImageView image) {
        // Passing -1 goes on as placeholder -1 and error -1, so neither a placeholder nor an error
        // image is set.
        showImage(url, image, -1);
    }

    @Override
    public void showImage(String url, ImageView image, int placeHolder, int error) {
        // A null url clears any earlier request and shows the placeholder (or nothing for -1)
        // before returning.
        if (null == url) {
            GlideApp.with(image).clear(image);
            if (-1 == placeHolder) {
                image.setImageDrawable(null);
            } else {
                image.setImageResource(placeHolder);
            }
            return;
        }
        GlideRequest<Drawable> drawableGlideRequest = GlideApp.with(image).load(url);
        // With placeholder -1 the error argument is not applied either; for example,
        // showImage(url, view, -1, someRes) never uses someRes.
        if (-1 == placeHolder) {
            drawableGlideRequest.into(image);
        } else {
            drawableGlideRequest.placeholder(placeHolder).error(error).into(image);
        }
    }

    @Override
    public void getBitmap(Context context, String url, SimpleTarget target) {
        GlideApp.with(context).asBitmap().load(url).into(target);
    }

    @Override
    public void getBitmap(Context context, Uri uri, SimpleTarget target) {
        GlideApp.with(context).asBitmap().load(uri).into(target);
    }

    @Override
    public void getDrawable(Context context, String url, SimpleTarget target) {
        GlideApp.with(context).asDrawable().load(url).into(target);
    }

    @Override
    public void getNoCacheDrawable(Context context, String url, SimpleTarget target) {
        // Skipping the memory cache and using DiskCacheStrategy.NONE makes each call fetch the url
        // again instead of reusing a cached copy.
        GlideApp.with(context)
                .asDrawable()
                .load(url)
                .skipMemoryCache(true) // 不缓存到内存
                .diskCacheStrategy(DiskCacheStrategy.NONE) // 禁用磁盘缓存
                .into(target);
    }

    @Override
    public void getBitmap(Context context, @DrawableRes @RawRes int drawableId, SimpleTarget target) {
        // The id may name either a drawable or a raw resource, as the annotations allow.
        GlideApp.with(context).asBitmap().load(drawableId).into(target);
    }

    @Override
    public void getDownloadFile(Context context, String url, SimpleTarget target) {
        // download() hands the target the file Glide fetched rather than a decoded image.
        GlideApp.with(context).download(url).into(target);
    }

    @Override
    public void loadOneTimeGif(int res, ImageView imageView) {


        // The listener adjusts the decoded GIF before Glide puts it into imageView.
        GlideApp
                .with(imageView)
                .asGif()
                .listener(new RequestListener<GifDrawable>() {
                    // Returning false lets Glide run its normal failure handling.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        //失败
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Halts any playback already started, so the reset below begins from a
                        // stopped drawable.
                        if (resource.isRunning()) {
                            resource.stop();
                        }
                        // Restarts from the first frame, limits playback to one loop, then stops
                        // the drawable again.
                        if (!resource.isRunning()) {
                            resource.startFromFirstFrame();
                            resource.setLoopCount(1);
                            resource.stop();
                        }
                        // Returning false lets Glide go on to set the adjusted drawable on the
                        // target view.
                        return false;
                    }
                }).load(res).into(imageView);
    }
}
