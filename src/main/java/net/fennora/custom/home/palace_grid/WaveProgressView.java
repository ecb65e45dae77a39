/*
 * Draws a colour-filled wave over the view, covering it from the top edge down to a level that
 * rises as progress grows, while the wave crests scroll sideways once every 1.5 seconds.
 * onSizeChanged derives the wave length and starting level from the view size. setProgress only
 * moves the target level. onDraw rebuilds the path on each frame and moves the current level one
 * pixel toward the target. While running, onDraw requests the next frame itself; pause stops this
 * and snaps the level to its target.
 */
package net.fennora.custom.home.palace_grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.custom.home.R;

public class WaveProgressView extends View {
    private static final String TAG = "WaveView";
    private static final float BACKGROUND_PERIODIC_TIME = 1500;
    /**
     * Captured once, when the class loads, and used only as a common time base so the scroll phase
     * stays continuous across frames and instances.
     */
    private static final long START_TIME = AnimationUtils.currentAnimationTimeMillis();

    private final Path mBackgroundWavePath = new Path();
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isRunning = false;


    private float waveLen; //水波横向缩放量
    private int waveImageHeight = 15;  //波峰高度

    private int mImageWidth = 0; // 测量宽度
    private int mImageHeight = 0;// 测量高度
    private int mOffsetY = 0;
    private int mTargetOffsetY = 0;

    private int mProgress = 0;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WaveProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public WaveProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mBackgroundPaint.setColor(getResources().getColor(R.color.ripple_disable));
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        //没有背景时设为透明背景
        if (getBackground() == null) {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        mImageWidth = w;
        mImageHeight = h;
        // Both the current and target levels are reset here, so after a resize the fill jumps
        // straight to the current progress instead of animating toward it.
        mOffsetY = mTargetOffsetY = getTargetOffsetY();
        waveLen = mImageWidth / 4f;
    }

    private int getTargetOffsetY() {
        // Example: height 112 at 25% gives an offset of 112 × 0.75 = 84. At 0% the offset is the
        // full height, so the fill covers the whole view; at 100% it is 0.
        return (int) (mImageHeight * (1 - mProgress * 0.01f));
    }

    @Override
    public void onDraw(final Canvas canvas) {
        //距起始时间的毫秒数
        float now = (float) (AnimationUtils.currentAnimationTimeMillis() - START_TIME);

        //重置为空路径
        mBackgroundWavePath.reset();

        //波形路径，上方闭合
        mBackgroundWavePath.moveTo(-mImageWidth, 0);
        // With waveLen a quarter of the width, these four curves span -width to +width as two full
        // periods, with crest and trough control points at ±waveImageHeight. The lines that follow
        // close the region above the wave line.
        mBackgroundWavePath.quadTo(-3 * waveLen, waveImageHeight, -2 * waveLen, 0);
        mBackgroundWavePath.quadTo(-1 * waveLen, -waveImageHeight, 0, 0);
        mBackgroundWavePath.quadTo(waveLen, waveImageHeight, 2 * waveLen, 0);
        mBackgroundWavePath.quadTo(3 * waveLen, -waveImageHeight, 4 * waveLen, 0);
        mBackgroundWavePath.lineTo(mImageWidth, -mImageHeight);
        mBackgroundWavePath.lineTo(-mImageWidth, -mImageHeight);
        mBackgroundWavePath.close();

        //周期内的横向偏移比例，范围[0, 1)
        float effectValue = (now % BACKGROUND_PERIODIC_TIME) / BACKGROUND_PERIODIC_TIME;
        // The level only moves toward smaller offsets, by one pixel per drawn frame. A progress
        // lower than the one shown takes effect only when pause or a size change resets the
        // offset.
        if (mOffsetY > mTargetOffsetY) {
            mOffsetY--;
        }
        mBackgroundWavePath.offset(mImageWidth * effectValue, mOffsetY);
        //绘制
        canvas.drawPath(mBackgroundWavePath, mBackgroundPaint);
        // Requesting the next frame from inside onDraw keeps the animation running until pause
        // clears the flag.
        if (isRunning) {
            invalidate();
        }
    }

    /**
     * 进度百分比
     */
    public void setProgress(int progress) {
        // Repeating the same value returns early, so the target level and the log stay unchanged.
        if (mProgress == progress) return;
        Log.d(TAG, "setProgress=" + progress);
        mProgress = progress;
        mTargetOffsetY = getTargetOffsetY();
    }

    public int getProgress() {
        return mProgress;
    }

    public void start() {
        isRunning = true;
        invalidate();
    }

    public void pause() {
        isRunning = false;
        // Snapping the current level to the target means a paused wave shows the latest progress
        // right away.
        mTargetOffsetY = mOffsetY = getTargetOffsetY();
    }

    public boolean isRunning() {
        return isRunning;
    }
}
