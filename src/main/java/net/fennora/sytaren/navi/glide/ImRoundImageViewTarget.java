/*
 * Glide target that draws the loaded bitmap, stretched to the view's measured size, as a rounded
 * rectangle. A RoundSizeReadyCallback passed to getSize does the drawing. With a corner radius of
 * 0 or less, the bitmap is set unchanged and unscaled. Empty URLs and failed loads decode a
 * rectangular placeholder and send it through the same callback, so it gets the same rounding. The
 * static roundPaint is shared by all instances, and its shader is replaced on each rounded draw.
 */
package net.fennora.sytaren.navi.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.utils.L;

/**
 * Class for helping to crop bitmap to rounded bitmap image.
 */

public class ImRoundImageViewTarget extends CustomViewTarget<ImageView, Bitmap> implements Transition.ViewAdapter {
    /**
     * The tag comes from ImCircleImageViewTarget, so this class's log lines carry that name.
     */
    private static final String tag = ImCircleImageViewTarget.class.getSimpleName();

    @NonNull
    private static final Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Used as both the x and y corner radius, in pixels; 0 or less skips rounding.
     */
    private int cornerRadius = 0;

    public static String getTag() {
        return tag;
    }

    public static Paint getRoundPaint() {
        return roundPaint;
    }


    public ImRoundImageViewTarget(@NonNull ImageView view) {
        super(view);

        cornerRadius = 0;
    }

    public ImRoundImageViewTarget(@NonNull ImageView view, int corner) {
        super(view);

        cornerRadius = corner;
    }


    /**
     * getSize defers drawing until the view is measured; the callback carries the resource and the
     * transition.
     */
    @Override
    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        getSize(new RoundSizeReadyCallback(resource, transition));
    }

    @Override
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    public boolean isUrlLegal(String url) {
        if (TextUtils.isEmpty(url)) {
            //这里可以根据应用的情况，显示不同的占位图，注意资源不能少
            loadDefaultPlaceholder();
            return false;
        } else
            return true;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    public void setResource(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        loadDefaultPlaceholder();
    }

    /**
     * Decodes the resource on every call. No transition is given, so the placeholder appears
     * without animation.
     */
    private void loadDefaultPlaceholder() {
        //这里可以根据应用的情况，显示不同的占位图，注意资源不能少
        Bitmap defaultBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.general_icon_im_user_rect);
        getSize(new RoundSizeReadyCallback(defaultBitmap));
    }

    @Override
    public void onResourceCleared(@Nullable Drawable placeholder) {
        view.setImageDrawable(placeholder);
        // The placeholder is shown first, then Glide is told to clear this target.
        Glide.with(getView().getContext()).clear(this);
    }

    /**
     * Non-static, so it reads the outer radius, the shared paint and setResource.
     */
    public class RoundSizeReadyCallback implements SizeReadyCallback {
        private Bitmap bitmap;
        private Transition<? super Bitmap> transition;

        public RoundSizeReadyCallback(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public RoundSizeReadyCallback(Bitmap bitmap, Transition<? super Bitmap> transition) {
            this.bitmap = bitmap;
            this.transition = transition;
        }

        @Override
        public void onSizeReady(int width, int height) {
            L.p(tag, "onSizeReady()->>width:" + width + " height:" + height);

            // Starts as the original, so a radius of 0 sets it exactly as received.
            Bitmap processedBitmap = bitmap;

            if (getCornerRadius() > 0) {
                // Stretched to the exact view size: a 200x100 bitmap in a 150x150 view becomes
                // 150x150 and is distorted.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                roundPaint.setShader(new BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

                //  Make round corner
                processedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(processedBitmap);
                RectF rect = new RectF(0, 0, width, height);
                // Example: radius 16 on 150x150 cuts 16-pixel arcs at each corner and leaves them
                // transparent.
                canvas.drawRoundRect(rect, getCornerRadius(), getCornerRadius(), roundPaint);

                // The copy is recycled only when it is a separate bitmap, never the source itself.
                if (scaledBitmap != bitmap) {
                    scaledBitmap.recycle();
                    L.e("Bitmap", "ImRoundImageViewTarget onSizeReady recycle " + scaledBitmap);
                }
            }

            setResource(processedBitmap);

            // The transition is null on the placeholder path, so the image is only set.
            if (transition != null)
                transition.transition(processedBitmap, ImRoundImageViewTarget.this);
        }
    }

    private int getCornerRadius() {
        return cornerRadius;
    }
}
