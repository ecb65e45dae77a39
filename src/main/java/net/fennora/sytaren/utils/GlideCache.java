/*
 * Configures the app-wide Glide instance: Glide finds this AppGlideModule through the @GlideModule
 * annotation and calls applyOptions while building itself, then registerComponents. applyOptions
 * sets the default decode format, a disk cache in the directory from FileStorageManager and a
 * small memory cache. registerComponents swaps Glide's network loader for one backed by OkHttp.
 */
package net.fennora.sytaren.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@GlideModule
public class GlideCache extends AppGlideModule {

    @Override
    public void applyOptions(Context context, @NonNull GlideBuilder builder) {
        // 定义缓存大小和位置
        RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        builder.setDefaultRequestOptions(options);

        String downloadDirectoryPath = FileStorageManager.getGlideDir().getAbsolutePath();

        //磁盘缓存大小
        int cacheSize = 500*1000*1000;//500MB
        // The disk limit is 500,000,000 bytes, counted in decimal units, and stays well within int
        // range.
        builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath, cacheSize));
        // 2*1024*1024 is 2,097,152 bytes; at 4 bytes per ARGB_8888 pixel, a single 1000x500 bitmap
        // (2,000,000 bytes) nearly fills it.
        builder.setMemoryCache(new LruResourceCache(2*1024*1024));//2M
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

        OkHttpClient  httpClient =new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.SECONDS)
                .connectTimeout(2, TimeUnit.SECONDS)
                .build();
        // replace removes the default GlideUrl-to-InputStream loaders, so Glide's URL loads go
        // through this client. Its connect and read timeouts are 2 seconds each, so a slow server
        // fails the request instead of stalling it.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(httpClient));
    }
}
