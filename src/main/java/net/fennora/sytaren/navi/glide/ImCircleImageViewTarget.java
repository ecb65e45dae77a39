/*
 * Glide target that waits for the view's size, scales the loaded bitmap to a square of the smaller
 * side, draws it as a circle and sets the result on the ImageView. The online flag picks the look:
 * in colour, or through a grayscale filter. The flag also picks which placeholder is shown for an
 * empty URL or a failed load. Every instance shares one static paint, and each draw resets its
 * shader and filter. Destroy and clear both hand the target to GeneralUtil.onClearTarget.
 */
package net.fennora.sytaren.navi.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.utils.GeneralUtil;

/**
 * Class for helping to crop bitmap to circle bitmap image.
 * Offline users are drawn in gray.
 */

public class ImCircleImageViewTarget extends CustomViewTarget<ImageView, Bitmap> implements Transition.ViewAdapter {
    // Gray factors
    @NonNull
    private static final float[] colorMatrix = new float[]{
            0.213f, 0.715f, 0.072f, 0f, 0f,
            0.213f, 0.715f, 0.072f, 0f, 0f,
            0.213f, 0.715f, 0.072f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
    };
    /**
     * Each of the R, G and B rows uses the same weights, so all three channels get one value
     * (gray), and alpha passes through.
     */
    @NonNull
    private static final ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(colorMatrix);

    /**
     * Every instance shares this paint, so getCirclePaint returns whatever shader and filter the
     * latest draw left on it.
     */
    @NonNull
    private static final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean online;

    public static Paint getCirclePaint() {
        return circlePaint;
    }

    public static ColorMatrixColorFilter getGrayFilter() {
        return grayFilter;
    }

    /**
     * Online defaults to true, so this constructor always draws in colour.
     */
    public ImCircleImageViewTarget(@NonNull ImageView view, int paddingWith) {
        this(view, true, paddingWith);
    }

    public ImCircleImageViewTarget(@NonNull ImageView view, boolean online) {
        this(view, online, 0);
    }

    public ImCircleImageViewTarget(@NonNull ImageView view, boolean online, int paddingWith) {
        super(view);
        this.online = online;
    }

    @Override
    public void onResourceReady(@NonNull final Bitmap resource, @Nullable final Transition<? super Bitmap> transition) {
        getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                // Example: a 120x80 view gives minSize 80 and radius 40. The circle is centred at
                // (40,40), so in a wide view it sits at the left edge and the rest stays
                // transparent.
                int minSize = Math.min(width, height);
                int _radius = minSize / 2;

                // A non-square source is stretched to a square, so its aspect ratio is lost;
                // filter=false means unsmoothed scaling.
                Bitmap bitmap = Bitmap.createScaledBitmap(resource, minSize, minSize, false);
                circlePaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                // The filter must be set on every draw because the paint is shared; otherwise an
                // offline draw would leave later online ones gray.
                circlePaint.setColorFilter(online ? null : grayFilter);

                // The output covers the whole view in ARGB_8888, so pixels outside the circle stay
                // transparent.
                Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(outBitmap);
                canvas.drawCircle(_radius, _radius, _radius, circlePaint);

                // The scaled copy can be recycled once the circle has been drawn. If
                // createScaledBitmap hands back the source itself when sizes match, it is
                // left alone because Glide owns it.
                if (bitmap != resource)
                    bitmap.recycle();

                // The bitmap is set first, so the transition animates towards an image that is
                // already in place.
                setResource(outBitmap);

                if (transition != null)
                    transition.transition(outBitmap, ImCircleImageViewTarget.this);
            }
        });
    }

    /**
     * The transition reads the view's current drawable through this when it starts.
     */
    @Override
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    /**
     * For a null or empty URL, shows the flag's placeholder and returns false. Otherwise returns
     * true without touching the view.
     */
    public boolean isUrlLegal(String url) {
        if (TextUtils.isEmpty(url)) {
            //这里可以根据应用的情况，显示不同的占位图，注意资源不能少
            if (!online) {
                view.setImageResource(R.drawable.general_icon_im_user_circle_offline);
            } else {
                view.setImageResource(R.drawable.general_icon_im_user_circle);
            }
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
    public void onDestroy() {
        // What is released here depends on GeneralUtil.onClearTarget.
        GeneralUtil.onClearTarget(getView().getContext(), this);
    }

    /**
     * The error drawable is ignored; the same placeholder rule as isUrlLegal applies.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        //这里可以根据应用的情况，显示不同的占位图，注意资源不能少
        if (!online) {
            view.setImageResource(R.drawable.general_icon_im_user_circle_offline);
        } else {
            view.setImageResource(R.drawable.general_icon_im_user_circle);
        }
    }

    @Override
    public void onResourceCleared(@Nullable Drawable placeholder) {
        GeneralUtil.onClearTarget(getView().getContext(), this);
    }
}
