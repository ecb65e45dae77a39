package net.fennora.sytaren.system.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import net.fennora.sytaren.system.R;

/**
 * Image under the crop window of ClipView: the user drags and pinches it, and clip() cuts out the
 * square the window shows. The window geometry is the same as in ClipView: side = width minus the
 * x100 border on both sides, centred vertically.
 */
public class ClipImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    private boolean mFitted;

    public ClipImageView(@NonNull Context context) {
        this(context, null);
    }

    public ClipImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(@NonNull ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                if (scale * factor < getMinScale()) {
                    factor = getMinScale() / scale;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepWindowCovered();
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        mFitted = false;
        fitToWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mFitted = false;
        fitToWindow();
    }

    private int getBorder() {
        return (int) getResources().getDimension(R.dimen.x100);
    }

    private int getWindowSide() {
        return Math.max(getWidth() - 2 * getBorder(), 1);
    }

    private int getWindowTop() {
        return (getHeight() - getWindowSide()) / 2;
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** The smallest scale at which the image still covers the whole window. */
    private float getMinScale() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return 1f;
        }
        int side = getWindowSide();
        return Math.max(side / (float) d.getIntrinsicWidth(), side / (float) d.getIntrinsicHeight());
    }

    /** Scales the image to cover the window and centres it on the window. */
    private void fitToWindow() {
        Drawable d = getDrawable();
        if (mFitted || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = getMinScale();
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(mMatrix);
        mFitted = true;
    }

    /** Moves the image back so that no part of the window is left uncovered. */
    private void keepWindowCovered() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        mMatrix.getValues(mValues);
        float scale = mValues[Matrix.MSCALE_X];
        float left = mValues[Matrix.MTRANS_X];
        float top = mValues[Matrix.MTRANS_Y];
        float right = left + d.getIntrinsicWidth() * scale;
        float bottom = top + d.getIntrinsicHeight() * scale;
        int wLeft = getBorder();
        int wTop = getWindowTop();
        int wRight = wLeft + getWindowSide();
        int wBottom = wTop + getWindowSide();
        float dx = 0;
        float dy = 0;
        if (left > wLeft) {
            dx = wLeft - left;
        } else if (right < wRight) {
            dx = wRight - right;
        }
        if (top > wTop) {
            dy = wTop - top;
        } else if (bottom < wBottom) {
            dy = wBottom - bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Restart the drag from the remaining finger so the image does not jump.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                if (index < event.getPointerCount()) {
                    mLastX = event.getX(index);
                    mLastY = event.getY(index);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepWindowCovered();
                    setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    /** The square under the crop window, as shown on screen. */
    @NonNull
    public Bitmap clip() {
        Bitmap full = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(full));
        int side = Math.min(getWindowSide(), full.getWidth());
        int left = Math.max(getBorder(), 0);
        int top = Math.max(getWindowTop(), 0);
        side = Math.min(side, Math.min(full.getWidth() - left, full.getHeight() - top));
        Bitmap square = Bitmap.createBitmap(full, left, top, Math.max(side, 1), Math.max(side, 1));
        if (square != full) {
            full.recycle();
        }
        return square;
    }
}
