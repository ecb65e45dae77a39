/*
 * A rounded-corner image view that draws a bitmap drawable through a shader, with its height
 * worked out from its width and an aspect ratio. The corner radius comes from a styled attribute
 * when the view is built. setPWithAndHeight must be called before measuring when a drawable is
 * set. All instances share one paint, and each draw replaces that paint's shader.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.L;

public class ChannelDisplayImageView extends AppCompatImageView {
    /**
     * One paint shared by every instance; onDraw sets a new shader on it each time, just before
     * drawing.
     */
    @NonNull
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float roundCorner;
    private int aspectWidth;
    private int aspectHeight;

    public ChannelDisplayImageView(Context context) {
        this(context, null);
    }

    public ChannelDisplayImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelDisplayImageView(final Context context, @Nullable final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChannelDisplayImageView,
                defStyleAttr, defStyleAttr);
        // The fallback is defStyleAttr used as a float, so the usual 0 gives square corners.
        roundCorner = typedArray.getDimension(R.styleable.ChannelDisplayImageView_channelRoundCorner, defStyleAttr);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        if (drawable.getIntrinsicHeight() == 0 && drawable.getIntrinsicWidth() == 0) {
            return;     // nothing to draw
        }
        // The count is saved before save() so that restoreToCount at the end undoes both the save
        // and the padding clip.
        int saveCount = canvas.getSaveCount();
        canvas.save();
        if (getCropToPadding()) {
            final int scrollX = getScrollX();
            final int scrollY = getScrollY();
            canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(),
                    scrollX + getRight() - getLeft() - getPaddingRight(),
                    scrollY + getBottom() - getTop() - getPaddingBottom());
        }
        // Only bitmap drawables are drawn; any other drawable leaves the view blank.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The bitmap is stretched to the canvas size without keeping its aspect ratio, so the
            // clamped shader maps it one-to-one onto the rounded rectangle.
            Bitmap output = Bitmap.createScaledBitmap(bitmap,  canvas.getWidth(),  canvas.getHeight(), false);
            paint.setShader(new BitmapShader(output, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The rectangle is in the view's own coordinates, starting at 0,0, so the drawn area
            // fills the view wherever it sits in its parent.
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, roundCorner, roundCorner, paint);
            // When the sizes already match, the scale call can hand back the source bitmap, which
            // the drawable still owns, so only a new copy is recycled.
            if (bitmap != output) {
                output.recycle();
                L.e("Bitmap", "ChannelDisplayImageView onDraw recycle " + output);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable() != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is width divided by aspectWidth over aspectHeight; for 16:9 and a width of
            // 1080 that gives 1080 / 1.777… = 607. If the ratio was never set, both values are 0
            // and the height becomes 0.
            int height = (int) (width / ((aspectWidth *1.0f)/ aspectHeight));
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setPWithAndHeight(int aspectWidth, int aspectHeight){
        this.aspectWidth = aspectWidth;
        this.aspectHeight = aspectHeight;
    }

}
