/*
 * Custom seek bar that swaps in its own thumb drawable and pushes every max and progress change
 * into that thumb, which formats the pair as "progress/max" through MusicUtils. The view starts
 * disabled. The thumb takes its intrinsic size and text size from dimension resources of the
 * enclosing view. A touch-tracking flag is stored for callers but is not used by the bar itself.
 */
package net.fennora.sytaren.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import java.text.DecimalFormat;

import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.utils.MusicUtils;

public class MusicSeekBar extends AppCompatSeekBar {
    /**
     * Changed only through setTrackingTouch; nothing in this class reads it, so its meaning is set
     * by the callers that flip it.
     */
    private boolean mTrackingTouch;
    /**
     * The thumb is an inner class, so it can reach the view's getResources(); this initializer
     * runs after the super constructor has returned, and setThumb in the constructor then installs
     * this instance.
     */
    private SeekBarThumb mThumb = new SeekBarThumb();

    public MusicSeekBar(Context context) {
        this(context, null);
    }

    public boolean isTrackingTouch() {
        return mTrackingTouch;
    }

    public void setTrackingTouch(boolean mTrackingTouch) {
        this.mTrackingTouch = mTrackingTouch;
    }

    public MusicSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setThumb(mThumb);
        // The bar starts non-interactive, so the user cannot drag it until setEnabled(true) is
        // called on it.
        setEnabled(false);
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        // the super constructor calls this before mThumb is initialized
        if (mThumb != null)
            mThumb.setMax(max);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Same guard as setMax: during super construction the thumb is not yet assigned.
        if (mThumb != null)
            mThumb.setProgress(progress);
    }

    /**
     * Holds its own copies of PROGRESS and MAX, which it receives from the outer bar's setMax and
     * setProgress; each setter calls invalidateSelf so the host view redraws with the new values.
     */
    public class SeekBarThumb extends Drawable {

        private Paint mPaint;
        private RectF mRoundRectF;
        private Paint mTextPaint;
        private Rect mTextBounds;
        private DecimalFormat mTimeFormat;
        private int PROGRESS;
        private int MAX;

        public SeekBarThumb() {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int normal_color = Color.parseColor("#1ea0ef");
            mPaint.setColor(normal_color);

            mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setColor(Color.WHITE);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            // getDimension returns a float in pixels; the cast truncates it, so a dimension of
            // 30.7px becomes a text size of 30.
            int mTextSize = (int) getResources().getDimension(R.dimen.x30);
            mTextPaint.setTextSize(mTextSize);
            mTextBounds = new Rect();


            mRoundRectF = new RectF();
            mTimeFormat = new DecimalFormat("00");
        }


        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // Copies the current bounds that the SeekBar assigned to the thumb into the reusable
            // float rectangle.
            mRoundRectF.set(bounds);
            String text = String.format("%s/%s", MusicUtils.convertMusicDur2Time(PROGRESS), MusicUtils.convertMusicDur2Time(MAX));
            // Measures the formatted time text into mTextBounds, which is reused on every draw.
            mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        }

        @Override
        public int getIntrinsicHeight() {
            // The SeekBar uses this intrinsic height, together with the width below, to size and
            // place the thumb; the fractional pixels are truncated.
            return (int) getResources().getDimension(R.dimen.x64);
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) getResources().getDimension(R.dimen.x220);
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        public void setMax(int max) {
            this.MAX = max;
            invalidateSelf();
        }

        public void setProgress(int progress) {
            this.PROGRESS = progress;
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSPARENT;
        }
    }

}
