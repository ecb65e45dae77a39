/*
 * Draws a ring-shaped progress indicator: a full background circle plus an arc that starts at the
 * top and sweeps clockwise by mCurrent/mMax of 360 degrees. setProgress sets the value directly
 * and cancels any pending buffering step. buffering starts a loop on the main looper that raises
 * the value by one every 30 ms and wraps after 100. setMax must be given a positive value before
 * anything more than the background ring is drawn.
 */
package net.fennora.sytaren.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.music.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ScreenUtils;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class CircleProgressView extends View {
    private static final int BUFFERING = 0;
    private Paint mBgPaint, mProgressPaint;
    private int mCurrent, mMax;
    /**
     * The handler reaches the view through a weak reference and stops looping once that reference
     * is cleared.
     */
    private Handler handler = new BufferingHandler(this, Looper.getMainLooper());
    private int stockWidth = 0;
    private RectF mRectf = new RectF();

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        stockWidth = ScreenUtils.dp2px(context,4);
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStrokeWidth(stockWidth);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStrokeWidth(stockWidth);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.BUTT);

    }

    /**
     * Repeated calls do not stack into faster loops. Each handled step goes through setProgress,
     * which clears queued messages before the next one is sent.
     */
    public void buffering() {
        handler.sendEmptyMessage(BUFFERING);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float angle;
        // The rectangle is inset by half the stroke width so the stroke stays inside the view. For
        // example, an 8 px stroke is inset 4 px on each side.
        mRectf.set(stockWidth / (float)2,stockWidth / (float)2,getWidth() - stockWidth / (float)2,getHeight() - stockWidth / (float)2);
        canvas.drawArc(mRectf, 0, 360, false, mBgPaint);
        // Without a positive max only the ring is drawn, which also avoids dividing by zero.
        if (mMax <= 0) return;
        // For example, 25 of 100 gives 90 degrees, sweeping from -90 (twelve o'clock) to three
        // o'clock.
        angle = mCurrent * 360f / mMax;
        canvas.drawArc(mRectf, -90, angle, false, mProgressPaint);
    }

    public void onThemeChanged(@NonNull Theme theme) {
        mBgPaint.setColor(theme.color(R.color.c_0));
        mProgressPaint.setColor(theme.color(R.color.c_music));
    }

    public void setMax(int max) {
        mMax = max;
    }

    public void setProgress(int progress) {
        // Negative values are logged and dropped, and they leave any buffering loop running.
        if (progress < 0) {
            L.w(getClass().getSimpleName(),
                    "invalid progress value:" + progress);
            return;
        }
        handler.removeCallbacksAndMessages(null);
        mCurrent = progress;
        invalidate();
    }

    public static class BufferingHandler extends WeakReferenceHandler<CircleProgressView> {

        public BufferingHandler(CircleProgressView reference, Looper looper) {
            super(reference, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            final CircleProgressView circleProgressView = mWeakReferenceInstance.get();
            if (null != circleProgressView) {
                if (msg.what == BUFFERING) {
                    // Draws the current value, then advances it, wrapping from 100 to 0. With a
                    // max of 100, a full sweep takes about 3 s (101 steps of 30 ms).
                    circleProgressView.setProgress(circleProgressView.mCurrent);
                    circleProgressView.mCurrent++;
                    if (circleProgressView.mCurrent > 100) {
                        circleProgressView.mCurrent = 0;
                    }
                    sendEmptyMessageDelayed(BUFFERING, 30);
                }
            }
        }
    }
}
