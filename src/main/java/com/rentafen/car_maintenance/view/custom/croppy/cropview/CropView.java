package com.rentafen.car_maintenance.view.custom.croppy.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.view.custom.croppy.CroppedBitmapData;

/**
 * Shows the picture to crop, fitted into the view, with the crop frame drawn over it. The frame
 * starts as the whole picture and can be moved by dragging; cropSizeOriginal is the frame in
 * picture pixels, and getCroppedData() cuts that part out of the picture.
 */
public class CropView extends View {

    public interface OnInitializedListener {
        /** A picture has been set and laid out. */
        void onInitialized();
    }

    public interface OnCropRectChangedListener {
        /** The frame moved; the rectangle is in picture pixels. */
        void onCropRectChanged(RectF cropRectOnOriginalBitmap);
    }

    public interface onSingleClickListener {
        void singleClickTag();
    }

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix bitmapMatrix = new Matrix();
    private final RectF bitmapRectOnView = new RectF();
    private final RectF cropRectOnView = new RectF();
    private final RectF cropSizeOriginal = new RectF();
    private final GestureDetector gestureDetector;

    @Nullable private Bitmap bitmap;
    @Nullable private OnInitializedListener onInitialized;
    @Nullable private OnCropRectChangedListener cropRectChangedListener;
    @Nullable private onSingleClickListener singleClickListener;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleClickListener != null) {
                    singleClickListener.singleClickTag();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                moveCropRect(-dx, -dy);
                return true;
            }
        });
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutBitmap();
        if (bitmap != null && onInitialized != null) {
            onInitialized.onInitialized();
        }
        invalidate();
    }

    public void setOnInitialized(@Nullable OnInitializedListener listener) {
        this.onInitialized = listener;
    }

    public void setObserveCropRectOnOriginalBitmapChanged(@Nullable OnCropRectChangedListener listener) {
        this.cropRectChangedListener = listener;
    }

    public void setOnSingleClickListener(@Nullable onSingleClickListener listener) {
        this.singleClickListener = listener;
    }

    /** The crop frame in picture pixels (empty while there is no picture). */
    public RectF getCropSizeOriginal() {
        return new RectF(cropSizeOriginal);
    }

    /** The part of the picture inside the crop frame. */
    public CroppedBitmapData getCroppedData() {
        if (bitmap == null || cropSizeOriginal.isEmpty()) {
            return new CroppedBitmapData(null);
        }
        int left = Math.max(0, Math.round(cropSizeOriginal.left));
        int top = Math.max(0, Math.round(cropSizeOriginal.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(cropSizeOriginal.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(cropSizeOriginal.height()));
        if (width <= 0 || height <= 0) {
            return new CroppedBitmapData(null);
        }
        return new CroppedBitmapData(Bitmap.createBitmap(bitmap, left, top, width, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutBitmap();
    }

    /** Fits the picture into the view and resets the frame to the whole picture. */
    private void layoutBitmap() {
        bitmapMatrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            bitmapRectOnView.setEmpty();
            cropRectOnView.setEmpty();
            cropSizeOriginal.setEmpty();
            return;
        }
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        bitmapMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        bitmapMatrix.mapRect(bitmapRectOnView, src);
        cropRectOnView.set(bitmapRectOnView);
        cropSizeOriginal.set(src);
        notifyCropRectChanged();
    }

    private void moveCropRect(float dx, float dy) {
        if (cropRectOnView.isEmpty()) {
            return;
        }
        float nx = Math.max(bitmapRectOnView.left - cropRectOnView.left,
                Math.min(dx, bitmapRectOnView.right - cropRectOnView.right));
        float ny = Math.max(bitmapRectOnView.top - cropRectOnView.top,
                Math.min(dy, bitmapRectOnView.bottom - cropRectOnView.bottom));
        cropRectOnView.offset(nx, ny);
        Matrix inverse = new Matrix();
        if (bitmapMatrix.invert(inverse)) {
            inverse.mapRect(cropSizeOriginal, cropRectOnView);
        }
        notifyCropRectChanged();
        invalidate();
    }

    private void notifyCropRectChanged() {
        if (cropRectChangedListener != null) {
            cropRectChangedListener.onCropRectChanged(new RectF(cropSizeOriginal));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
        // Dim the picture outside the frame, then outline the frame.
        canvas.drawRect(bitmapRectOnView.left, bitmapRectOnView.top, bitmapRectOnView.right, cropRectOnView.top, maskPaint);
        canvas.drawRect(bitmapRectOnView.left, cropRectOnView.bottom, bitmapRectOnView.right, bitmapRectOnView.bottom, maskPaint);
        canvas.drawRect(bitmapRectOnView.left, cropRectOnView.top, cropRectOnView.left, cropRectOnView.bottom, maskPaint);
        canvas.drawRect(cropRectOnView.right, cropRectOnView.top, bitmapRectOnView.right, cropRectOnView.bottom, maskPaint);
        canvas.drawRect(cropRectOnView, framePaint);
    }
}
