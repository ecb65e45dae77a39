/*
 * Shows a Glide-loaded Bitmap in an ImageView with rounded corners. onResourceReady waits for the
 * view's measured size through getSize. RoundSizeReadyCallback then scales the bitmap to that
 * size, paints it into a new rounded bitmap and passes it to the view and to any transition, with
 * this target acting as the transition's ViewAdapter. The placeholder resource is shown while
 * loading, on failure, when the bitmap is null, and, through isUrlLegal, when the URL is empty.
 */
package net.fennora.sytaren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide ImageView 圆角
 */
public class GlideRoundImageViewTarget extends ViewTarget<ImageView, Bitmap> implements Transition.ViewAdapter{

    private int cornerRadius = 0;
    /**
     * Static, so every instance shares this Paint; onSizeReady sets its shader just before each
     * draw.
     */
    @NonNull
    private static final Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Left at 0 by the one-argument constructor; onLoadStarted treats -1 as "no placeholder".
     */
    private int placeholderRes;
    public GlideRoundImageViewTarget(@NonNull ImageView view) {
        super(view);
    }
    public GlideRoundImageViewTarget(@NonNull ImageView view, int cornerRadius, int placeholderRes) {
        super(view);
        this.cornerRadius = cornerRadius;
        this.placeholderRes = placeholderRes;
    }

    /**
     *  当url为空时
     * @param url
     */
    public boolean isUrlLegal(String url){
        // For a null or empty URL, the placeholder resource is decoded and rounded through the
        // same size callback, and false is returned.
        if (TextUtils.isEmpty(url)){
            applyPlaceholderBitmap();
            return false;
        } else {
            return true;
        }
    }
    
    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if(placeholderRes != -1){
            view.setImageResource(placeholderRes);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        view.setImageResource(placeholderRes);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The view may not be measured yet, so rounding waits until Glide reports the target size.
        getSize(new RoundSizeReadyCallback(resource, transition));
    }
    
    public class RoundSizeReadyCallback implements SizeReadyCallback{
        private Bitmap bitmap;
        private Transition<? super Bitmap> transition;

        public RoundSizeReadyCallback(Bitmap resource) {
            bitmap = resource;
        }

        public RoundSizeReadyCallback(Bitmap resource, Transition<? super Bitmap> transition) {
            bitmap = resource;
            this.transition = transition;
        }
        @Override
        public void onSizeReady(int width, int height) {
            L.p("GlideRoundImageViewTarget", "onSizeReady()->>width:" + width + " height:" + height);
            // Null arrives from applyPlaceholderBitmap when the resource cannot be decoded as a
            // bitmap.
            if (bitmap == null){
                view.setImageResource(placeholderRes);
                return;
            }
            if (cornerRadius > 0) {
                Bitmap scaledBitmap;
                Bitmap source = bitmap;
                // Scaling ignores aspect ratio and skips filtering. For example, a 400x300 bitmap
                // for a 200x200 view becomes 200x200 and is then clipped to a rounded rectangle
                // whose corners have a radius of cornerRadius pixels, such as 16.
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                roundPaint.setShader(new BitmapShader(scaledBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                RectF rectF = new RectF(0, 0, width, height);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, roundPaint);
                // createScaledBitmap can return the same object when the size already matches, so
                // only a separate scaled copy is recycled and the source bitmap is left alone.
                if (scaledBitmap != source) {
                    scaledBitmap.recycle();
                }

                L.e("Bitmap", "GlideRoundImageViewTarget recycle onSizeReady scaledBitmap " + scaledBitmap);
            }

            // bitmap now holds the rounded copy when cornerRadius is positive, and the unscaled
            // original otherwise.
            setResource(bitmap);
            if (transition != null){
                transition.transition(bitmap, GlideRoundImageViewTarget.this);
            }
        }

    }

    public void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }

    @Override
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }


    /**
     * 当图片本身为null时, 加载占位图
     */
    private void applyPlaceholderBitmap() {

        getSize(new RoundSizeReadyCallback(BitmapFactory.decodeResource(view.getResources(), placeholderRes)));
    }
}
