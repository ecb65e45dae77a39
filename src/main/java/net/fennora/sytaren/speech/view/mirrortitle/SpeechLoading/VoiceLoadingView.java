/*
 * Draws four coloured dots in a row that move within maxMoveDistance of their row, staggered by
 * fixed delays, under one LoadingAnimation shared by all of them. Sizes come from
 * MirrorSpeechTitle via onDispatchData. Each onDraw first advances every dot's movement, then
 * paints them all, then schedules the next frame 20 ms later, so the loop runs while the view
 * keeps being drawn.
 */
package net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.view.mirrortitle.MirrorSpeechTitle;
import net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.animation.LoadingAnimation;
import net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.loading.VoiceLoadingRect;
import net.fennora.sytaren.utils.ScreenUtils;

public class VoiceLoadingView extends View implements MirrorSpeechTitle.OnDispatchListener {
    private final int[] colors = new int[]{
            Color.argb(255, 0, 177, 241),
            Color.argb(255, 255, 175, 40),
            Color.argb(255, 60, 191, 181),
            Color.argb(255, 251, 70, 84)
    };

    /**
     * Start offsets for the four dots in order, passed to each VoiceLoadingRect so they do not
     * move in step.
     */
    private final int[] delays = new int[]{0, 2, 4, 6};
    private float diameter;
    private float dotMargin;
    @NonNull
    private final Paint paint;

    @NonNull
    private List<VoiceLoadingRect> rects = new ArrayList<>();
    /**
     * It is 24 dp unless set in XML, and the title's value replaces it when that is nonzero.
     */
    private float maxMoveDistance;
    private LoadingAnimation animation;

    public VoiceLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceLoadingView);
        this.maxMoveDistance = ta.getDimension(R.styleable.VoiceLoadingView_voiceLoadingMaxMoveDistance, ScreenUtils.dp2px(context, 24));
        ta.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDispatchData(@NonNull MirrorSpeechTitle title) {
        diameter = title.getDiameter();
        dotMargin = title.getDotMargin();
        if (title.getMaxMoveDistance() != 0) {
            maxMoveDistance = title.getMaxMoveDistance();
        }
        // All three arguments scale with maxMoveDistance; for 72 px they are 72, about 8.1 and
        // about 6.48 px.
        animation = new LoadingAnimation(
                maxMoveDistance,
                maxMoveDistance / 8.888889f,
                maxMoveDistance / 11.111111f);
        for (int i = 0; i < 4; i++) {
            RectF rectF = new RectF();
            rectF.left = (int) (i * (diameter + dotMargin));
            rectF.right = rectF.left + (int) diameter;
            // Dots start maxMoveDistance below the top, leaving the same room above them that
            // onMeasure also reserves below.
            rectF.top = (int) maxMoveDistance;
            rectF.bottom = rectF.top + (int) diameter;
            // Each dot also gets (i + 1) / 4, which is 0.25, 0.5, 0.75 and 1 from left to right.
            VoiceLoadingRect rect = new VoiceLoadingRect(
                    rectF,
                    colors[i],
                    (i + 1f) / 4,
                    delays[i],
                    animation
            );
            rects.add(rect);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        for (VoiceLoadingRect r : rects) {
            // Movement is advanced for every dot before any is drawn, so each frame paints the
            // updated positions.
            r.onMovement();
        }
        for (VoiceLoadingRect r : rects) {
            r.onDraw(canvas, paint);
        }
        postInvalidateDelayed(20);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (paint != null) {
            // Parent specs are ignored. The width fits four dots and three gaps, and the height is
            // one dot plus maxMoveDistance above and below.
            setMeasuredDimension((int) (4 * diameter + 3 * dotMargin), (int) (2 * maxMoveDistance + diameter));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
