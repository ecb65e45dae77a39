/*
 * Shows a remote image in a ChannelDisplayImageView in two stages: it first fetches the full
 * bitmap with disk caching, hands its width and height to the view, and then loads a transformed
 * copy into the view. A weak map records the last URL asked for per view, so a slow first stage
 * for an older URL never starts the second stage.
 */
package net.fennora.sytaren.im.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.utils.CompressBitmapTransformation;
import net.fennora.sytaren.view.ChannelDisplayImageView;

import java.util.Map;
import java.util.WeakHashMap;

public class ChannelImageDisplayHelper {
    private RequestOptions cacheOptions;
    private RequestOptions compressOptions;
    private BaseFragment fragment;
    /**
     * Weak keys let views that are no longer referenced fall out of the map.
     */
    private final Map<ChannelDisplayImageView, String> latestUrls = new WeakHashMap<>();

    public ChannelImageDisplayHelper(BaseFragment fragment) {
        this.fragment = fragment;
        cacheOptions = (new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Same disk caching as cacheOptions, so both stages can share cached source data, plus a
        // CompressBitmapTransformation built with 300 * 1024 = 307200.
        compressOptions = (new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CompressBitmapTransformation(300 * 1024));
    }

    public void displayImage(final String url, @NonNull final ChannelDisplayImageView imageView) {
        // If the fragment is not added, the call does nothing and the map is left as it was.
        if (fragment.isAdded()) {
            if (cacheOptions == null || compressOptions == null) return;
            // Written before the load starts, so a later call for the same view replaces it.
            latestUrls.put(imageView, url);
            // Preload the original bitmap to learn its size, then load the compressed version into the view
            Glide.with(fragment)
                    .asBitmap()
                    .load(url)
                    .apply(cacheOptions)
                    .listener(new RequestListener<Bitmap>() {
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                            // For example, if a view gets URL A and then URL B, A's callback finds
                            // B here and stops.
                            if (!TextUtils.equals(latestUrls.get(imageView), url)) return false;
                            ChannelDisplayImageView view = imageView;
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            view.setPWithAndHeight(width, height);
                            Glide.with(fragment)
                                    .asBitmap()
                                    .thumbnail(0.1F)
                                    .load(url)
                                    .apply(compressOptions)
                                    .into(imageView);
                            return false;
                        }

                    }).preload();
        }
    }
}
