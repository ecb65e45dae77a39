/*
 * View that draws a mirror frame bitmap in one of three ways, chosen by comparing the bitmap size
 * with the view's measured size and its layout margins. setOrientation sets those margins and the
 * rounded outline, so it also decides which drawing path later frames take. The layout params must
 * be MarginLayoutParams, because both onDraw and setOrientation cast them.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.custom.home.utils.OutlineProvider;

public class SplitMirrorImageView extends View {

    private final @NonNull Rect srcRect = new Rect();
    private final @NonNull Rect dstRect = new Rect();
    private final @NonNull Matrix matrix = new Matrix();
    private @Nullable Bitmap bitmap;
    private final int cornerRadius;
    /**
     * Null until the first setOrientation call, so that call always applies margins and outline;
     * later calls with the same value change nothing.
     */
    private Boolean portrait = null;

    public SplitMirrorImageView(@NonNull Context context) {
        this(context, null);
    }

    public SplitMirrorImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitMirrorImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = DimenUtil.getDimensionPixelSize(getContext(), R.dimen.r_4);
    }

    public @Nullable Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn while no bitmap is set or after the bitmap has been recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            int src_left_margin = lp.leftMargin;
            int src_top_margin = lp.topMargin;
            int src_right_margin = lp.rightMargin;
            int src_bottom_margin = lp.bottomMargin;
            int src_width = bitmap.getWidth();
            int src_height = bitmap.getHeight();
            int right_width = getMeasuredWidth();
            int right_height = getMeasuredHeight();
            // An exact size match is drawn 1:1 at the origin.
            if (src_width == right_width && src_height == right_height) {
                canvas.drawBitmap(bitmap, 0, 0, null);
                return;
            }
            // A bitmap that covers the view plus its margins is shrunk to the view width, so a
            // view 1000 wide with margins of 12 and 12 and a bitmap 1024 wide gives an x scale of
            // 1000/1024.
            if (src_width == src_left_margin + right_width + src_right_margin &&
                    src_height == src_top_margin + right_height + src_bottom_margin) {
                matrix.reset();
                matrix.setScale(right_width * 1.f / src_width, right_height * 1.f / right_height);
                canvas.drawBitmap(bitmap, matrix, null);
                return;
            }
            // Otherwise the top-left region the size of the view is copied 1:1; the left and top
            // of both rectangles are never set and stay 0.
            srcRect.right = right_width;
            srcRect.bottom = right_height;
            dstRect.right = right_width;
            dstRect.bottom = right_height;
            canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // postInvalidate lets the bitmap be replaced from a thread other than the main one.
        postInvalidate();
    }

    public void setOrientation(boolean portrait) {
        if (this.portrait == null || this.portrait != portrait) {
            this.portrait = portrait;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // Portrait insets the image horizontally by cornerRadius and clips it to a rounded
            // outline; landscape removes all margins and rounding.
            if (portrait) {
                lp.leftMargin = cornerRadius;
                lp.topMargin = 0;
                lp.rightMargin = cornerRadius;
                lp.bottomMargin = 0;
                OutlineProvider.clipRoundRect(this, R.dimen.r_2);
            } else {
                lp.leftMargin = 0;
                lp.topMargin = 0;
                lp.rightMargin = 0;
                lp.bottomMargin = 0;
                OutlineProvider.clipRoundRect(this, 0.0F);
            }
            setLayoutParams(lp);
        }
    }
}
