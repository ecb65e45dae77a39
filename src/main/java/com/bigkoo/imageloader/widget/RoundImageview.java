/*
 * An ImageView that shows a bitmap with only chosen corners rounded. XML attributes read in the
 * three-argument constructor set the default corner mask and radius. display() wraps a bitmap in a
 * FlexibleRoundedDrawable, using either the stored defaults or values passed in. The drawable
 * stretches the bitmap to its bounds through a shader matrix, draws a rounded rectangle, then
 * paints square patches over the corners left out of the mask.
 */
package com.bigkoo.imageloader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bigkoo.imageloader.R;

public class RoundImageview extends ImageView {

    /**
     * Corner bit flags meant to be ORed together; for example CORNER_TOP is 0x1 | 0x2 = 0x3.
     */
    public static final int CORNER_TOP_LEFT = 0x0001;
    public static final int CORNER_TOP_RIGHT = 0x0002;
    public static final int CORNER_BOTTOM_LEFT = 0x0004;
    public static final int CORNER_BOTTOM_RIGHT = 0x0008;
    public static final int CORNER_BOTTOM = CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;
    public static final int CORNER_TOP = CORNER_TOP_LEFT | CORNER_TOP_RIGHT;
    public static final int CORNER_LEFT = CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT;
    public static final int CORNER_RIGHT = CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    /**
     * Corner mask used by display(Bitmap); the one-argument constructor never reads XML, so it
     * keeps this default.
     */
    public int currMode = CORNER_ALL;// 默认全圆角
    public int currRound;// 圆角的半径
    /**
     * Both fields start at 10dp, and the XML radius attribute updates both, so a radius set in
     * XML reaches the drawable that display(Bitmap) builds from cornerRadius.
     */
    public int cornerRadius = currRound = dp2px(10);// 默认圆角半径

    public RoundImageview(Context context) {
        super(context);
        initViews();
    }

    public RoundImageview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttrs(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {

    }

    /**
     * The hasValue checks leave the field defaults in place when an attribute is absent.
     */
    public final void obtainStyledAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        //获取自定义的属性
        TypedArray mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageview, defStyleAttr, 0);

        //根据属性名称获取相应的属性值
        if (mTypeArray.hasValue(R.styleable.RoundImageview_viewtype))
            currMode = mTypeArray.getInt(R.styleable.RoundImageview_viewtype, currMode);

        if (mTypeArray.hasValue(R.styleable.RoundImageview_radius)) {
            // getDimensionPixelSize turns the XML dimension into whole pixels, so both radius
            // fields hold pixels, like dp2px.
            currRound = mTypeArray.getDimensionPixelSize(R.styleable.RoundImageview_radius, currRound);
            cornerRadius = currRound;
        }

        //显示回收
        mTypeArray.recycle();
    }

    /**
     * 根据自定义方式生成drawable,并显示
     *
     * @param bitmap       输入的bitmap
     * @param cornerRadius 圆角半径
     * @param corners      圆角样式
     */
    public void display(Bitmap bitmap, int cornerRadius, int corners) {
        // Uses only the arguments; the view's stored radius and mode are not changed.
        Drawable drawable = new FlexibleRoundedDrawable(bitmap, cornerRadius, corners);
        this.setImageDrawable(drawable);
    }

    /**
     * 根据默认方式生成drawable,并显示
     *
     * @param bitmap 输入的bitmap
     */
    public void display(Bitmap bitmap) {
        Drawable drawable = new FlexibleRoundedDrawable(bitmap, this.cornerRadius, this.currMode);
        this.setImageDrawable(drawable);
    }


    /**
     * 自定义圆角Drawable
     */
    public static class FlexibleRoundedDrawable extends Drawable {
        public final float cornerRadius;
        /**
         * Starts empty and gets its size only in onBoundsChange; draw paints into this rectangle.
         */
        public final RectF mRect = new RectF();
        /**
         * Bitmap's own size in pixels; it is the source rectangle for the shader matrix.
         */
        public final RectF mBitmapRect;
        public final BitmapShader bitmapShader;
        public final Paint paint;
        public int corners;//圆角方式

        public FlexibleRoundedDrawable(Bitmap bitmap, int cornerRadius, int corners) {
            this.cornerRadius = cornerRadius;
            this.corners = corners;

            // CLAMP repeats edge pixels past the bitmap's edges, but the matrix maps the bitmap
            // exactly onto mRect.
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
        }

        /**
         * 将原始大小的bitmap缩放到目标大小
         *
         * @param bounds bitmap的目标大小
         */
        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Uses only width and height, so the rectangle sits at the origin whatever the bounds
            // offset.
            mRect.set(0, 0, bounds.width(), bounds.height());

            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis on its own, so aspect ratio is not kept; a 200x100 bitmap in
            // 100x100 bounds gets x scaled by 0.5 and y by 1.
            shaderMatrix.setRectToRect(mBitmapRect, mRect, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(Canvas canvas) {
            //绘制带圆角的矩形
            canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);

            // Draw corners as necessary.
            //根据圆角方式绘制，不需要圆角的角用直角覆盖
            int squareCorners = corners ^ CORNER_ALL;

            // Each patch is radius by radius and drawn with the same shader paint, so it fills the
            // rounded-off corner with bitmap pixels and hides the curve.
            if ((squareCorners & CORNER_TOP_LEFT) != 0) {
                canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
            }
            if ((squareCorners & CORNER_TOP_RIGHT) != 0) {
                canvas.drawRect(mRect.right - cornerRadius, 0, mRect.right, cornerRadius, paint);
            }
            if ((squareCorners & CORNER_BOTTOM_LEFT) != 0) {
                canvas.drawRect(0, mRect.bottom - cornerRadius, cornerRadius, mRect.bottom, paint);
            }
            if ((squareCorners & CORNER_BOTTOM_RIGHT) != 0) {
                canvas.drawRect(mRect.right - cornerRadius, mRect.bottom - cornerRadius,
                        mRect.right, mRect.bottom, paint);
            }
        }

        /**
         * Alpha and color filter go to the single paint shared by the rounded rectangle and the
         * patches.
         */
        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because rounded corners leave transparent pixels.
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }


    /**
     * Scales by screen density and truncates to int; at density 3.0, 10dp gives 30px.
     */
    public final int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
    }

}
