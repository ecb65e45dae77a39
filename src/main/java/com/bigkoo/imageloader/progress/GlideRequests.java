package com.bigkoo.imageloader.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Starts image requests for one lifecycle owner; each returns a {@link GlideRequest} of the
 * wanted result type.
 */
public class GlideRequests {

    private final Glide glide;
    private final RequestManager requestManager;
    private final Context context;

    GlideRequests(Glide glide, RequestManager requestManager, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.context = context;
    }

    @NonNull
    public <T> GlideRequest<T> as(@NonNull Class<T> resourceClass) {
        return new GlideRequest<>(glide, requestManager, resourceClass, context);
    }

    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        GlideRequest<Bitmap> request = as(Bitmap.class);
        request.apply(RequestOptions.decodeTypeOf(Bitmap.class));
        return request;
    }

    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    @NonNull
    public GlideRequest<GifDrawable> asGif() {
        GlideRequest<GifDrawable> request = as(GifDrawable.class);
        request.apply(RequestOptions.decodeTypeOf(GifDrawable.class));
        return request;
    }

    /** Fetches the source data into the disk cache and answers its file. */
    @NonNull
    public GlideRequest<File> download(@Nullable Object model) {
        GlideRequest<File> request = as(File.class);
        request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA)
                .priority(Priority.LOW)
                .skipMemoryCache(true));
        return request.load(model);
    }

    @NonNull
    public GlideRequest<Drawable> load(@Nullable String string) {
        return asDrawable().load(string);
    }

    @NonNull
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return asDrawable().load(uri);
    }

    @NonNull
    public GlideRequest<Drawable> load(@Nullable File file) {
        return asDrawable().load(file);
    }

    @NonNull
    public GlideRequest<Drawable> load(@Nullable Integer resourceId) {
        return asDrawable().load(resourceId);
    }

    @NonNull
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return asDrawable().load(bitmap);
    }

    @NonNull
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return asDrawable().load(drawable);
    }

    @NonNull
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return asDrawable().load(model);
    }

    public void clear(@NonNull android.view.View view) {
        requestManager.clear(view);
    }
}
