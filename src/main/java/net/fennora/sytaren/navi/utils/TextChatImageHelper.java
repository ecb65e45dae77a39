/*
 * Shows chat images in an ImageView whose size follows the picture's shape. showImage first
 * preloads the bitmap with the default options only to learn its width and height. The inner
 * listener then sets the view's layout size and starts a second load of the same model into the
 * view, using the compressing options and a 0.1 thumbnail. It then tells the TextChatView that an
 * image has loaded. Both loads go through Glide.with(fragment) and use DiskCacheStrategy.ALL.
 */
package net.fennora.sytaren.navi.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.view.TextChatView;
import net.fennora.sytaren.utils.CompressBitmapTransformation;

public class TextChatImageHelper {
    /**
     * Gets onImageLoaded after each listener starts the visible load.
     */
    private TextChatView chatView;

    private RequestOptions defaultOptions;
    private RequestOptions compressOptions;

    public TextChatImageHelper(TextChatView chatView) {
        this.chatView = chatView;
        defaultOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Used only for the visible load; the compress transformation receives 1024 * 100.
        compressOptions = new RequestOptions()
                .centerCrop()
                .transform(new CompressBitmapTransformation(1024 * 100))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * 显示图片， 自适应大小
     */
    public void showImage(@Nullable BaseFragment fragment, @Nullable ImageView imageView, @Nullable String model) {
        // No load starts for a missing argument or a fragment that is not added.
        if (fragment == null || imageView == null || model == null || !fragment.isAdded()) {
            return;
        }
        // preload() shows nothing; the bitmap only gives its size to the listener.
        Glide.with(fragment)
                .asBitmap()
                .load(model)
                .listener(new BitmapSimpleListener<String>(fragment, imageView, model))
                .apply(defaultOptions)
                .preload();
    }

    /**
     * 显示图片， 自适应大小
     */
    public void showImage(@Nullable BaseFragment fragment, @Nullable ImageView imageView, @Nullable File model) {
        if (fragment == null || imageView == null || model == null || !fragment.isAdded()) {
            return;
        }
        Glide.with(fragment)
                .asBitmap()
                .load(model)
                .listener(new BitmapSimpleListener<File>(fragment, imageView, model))
                .apply(defaultOptions)
                .preload();
    }

    /**
     * It is an inner class so it can reach the helper's compressOptions and chatView.
     */
    public class BitmapSimpleListener<T> implements RequestListener<Bitmap> {
        private BaseFragment fragment;
        private ImageView imageView;
        private T model;
        private ViewGroup.LayoutParams layoutParams;
        private int maxSize;
        private int minSize;
        private float ratio;
        public BitmapSimpleListener(@NonNull BaseFragment fragment, @NonNull ImageView imageView, T model) {
            this.imageView = imageView;
            this.fragment = fragment;
            this.model = model;
            maxSize = (int) fragment.getResources().getDimension(R.dimen.x300);
            minSize = (int) fragment.getResources().getDimension(R.dimen.x90);
            // Sets the aspect-ratio threshold. For example, maxSize 300 and minSize 90 give
            // 300*0.1/90 ≈ 0.33, so images narrower than about 1:3 or wider than about 3:1 are
            // clamped to a min by max box.
            ratio = maxSize * 0.1f / minSize;
            // 先设为自适应大小
            layoutParams = imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setMaxHeight(maxSize);
            imageView.setMaxWidth(maxSize);
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            // Returning false lets Glide handle the failure as usual; the view keeps wrap-content
            // size and chatView is not notified.
            return false;
        }

        @Override
        public boolean onResourceReady(@Nullable Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            if (resource != null) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                // This local ratio hides the field; this.ratio below is the threshold.
                float ratio = width * 1.0f / height;
                if (width != -1 && height != -1) {
                    // 调整大小
                    if (ratio < this.ratio) {
                        // Very tall images get a fixed box, e.g. 100x500 has ratio 0.2 < 0.33 and
                        // gets minSize by maxSize.
                        layoutParams.width = minSize;
                        layoutParams.height = maxSize;
                    } else if (ratio > 1 / this.ratio) {
                        layoutParams.width = maxSize;
                        layoutParams.height = minSize;
                    } else if (width > maxSize || height > maxSize) {
                        // Inside the range but larger than maxSize, the longer side is scaled to
                        // maxSize and the aspect ratio is kept. For example, 600x400 (ratio 1.5)
                        // with maxSize 300 gives 300x200.
                        if (width > height) {
                            layoutParams.width = maxSize;
                            layoutParams.height = (int) (maxSize / ratio);
                        } else {
                            layoutParams.height = maxSize;
                            layoutParams.width = (int) (maxSize * ratio);
                        }
                    } else {
                        // Small images keep their pixel size.
                        layoutParams.width = width;
                        layoutParams.height = height;
                    }
                }
            }
            // This also runs when resource is null, so the view still gets the compressed load.
            Glide.with(fragment)
                    .load((Object) this.model)
                    .thumbnail(0.1f)
                    .apply(compressOptions)
                    .into(imageView);
            // 通知加载完成
            chatView.onImageLoaded();
            // Returns false so the preload target still receives the bitmap.
            return false;
        }
    }
}
