/*
 * Shows a microphone button over a mirrored, six-step volume meter, and a spinning image while
 * speech is being recognized. recordingVoice turns each volume reading into a bar height, pushes
 * it into the shared levels history and redraws. recognizingVoice swaps the meter for the spinner,
 * and recognizeEnd returns to the meter. The inner RateView reads width, height, levels and
 * restLevel from the outer object and sets them in its onMeasure, so bar sizes depend on a measure
 * pass having run. Taps on the microphone reach the listener only while clickable is true.
 */
package net.fennora.sytaren.speech.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

/**
 * 画图的音量变化
 */

public class VoiceView extends FrameLayout {

    private OnVoiceViewClickListener clickListener;

    private boolean clickable = true;

    private @Nullable
    RateView rateView;
    public int voiceLevel;
    public float restLevel;
    /**
     * Set by RateView.onMeasure, not by this layout's own measure. Both stay 0 until the meter has
     * been measured.
     */
    private int width;
    private int height;
    @NonNull
    private float[] levels = new float[] {0, 0, 0, 0, 0, 0};
    private ImageView voiceRecognizeImage;
    public ImageView micImage;


    public VoiceView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildViews();
    }

    /**
     * Stops the spinner by recording one silent reading, which shows the meter again and pushes
     * the lower limit as the newest bar.
     */
    public void recognizeEnd() {
        recordingVoice(0);
    }

    public void recognizingVoice() {
        L.i("VoiceView", "----recognizingVoice----");
        if (voiceRecognizeImage == null) return;
        voiceRecognizeImage.setVisibility(VISIBLE);
        voiceRecognizeImage.setImageResource(R.drawable.voice_recognize);
        //设置动画
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 3000 ms at constant speed, repeated until recordingVoice clears it.
        animation.setDuration(3000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        voiceRecognizeImage.startAnimation(animation);
        // All bars drop back to restLevel and the meter is hidden, so it reappears flat when
        // recording resumes.
        levels[5] = levels[4] = levels[3] = levels[2] = levels[1] = levels[0] = restLevel;
        if (rateView != null) {
            rateView.invalidate();
            rateView.setVisibility(GONE);
        }
    }

    public void recordingVoice(int volume) {
        if (rateView != null) {
            rateView.setVisibility(VISIBLE);
        }
        if (voiceRecognizeImage != null) {
            voiceRecognizeImage.clearAnimation();
            voiceRecognizeImage.setVisibility(GONE);
        }

        // Both limits scale with the measured width. With the default width 756 they are about 52
        // and 12 px, so volume 0 gives 12, volume 15 gives 32 and volume 30 gives 52. Values above
        // 30 go past the upper limit because nothing clamps them. Before the first measure, width
        // is 0 and every level is 0.
        float uperLimit = 0.22033899f * (0.3121693f * width);
        float lowerLimit = 0.050847456f * (0.3121693f * width);
        //需要修改
        voiceLevel = (int)((volume / 30f) * (uperLimit - lowerLimit) + lowerLimit);
        // Shifts the history one step outward before storing the new level, so the oldest reading
        // is dropped.
        levels[5] = levels[4];
        levels[4] = levels[3];
        levels[3] = levels[2];
        levels[2] = levels[1];
        levels[1] = levels[0];
        levels[0] = voiceLevel;
        if (rateView != null) {
            rateView.invalidate();
        }
    }

    public void setOnClickListenerVoice(OnVoiceViewClickListener listener) {
        clickListener = listener;
    }

    /**
     * Gates only the microphone tap. The listener stays registered.
     */
    public void setVoiceViewOnclickable(boolean clickable) {
        this.clickable = clickable;
    }

    private void initChildViews() {
        rateView = new RateView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Children are added as meter, spinner, then microphone, so the microphone is drawn on top
        // of both.
        addView(rateView, layoutParams);
        // LayoutParams here is FrameLayout.LayoutParams. If x380 resolves to 380 px, the spinner
        // is 105 px square and the microphone is 70 px square.
        int lengthSize = (int)getContext().getResources().getDimension(R.dimen.x380);
        //        标准大小
        LayoutParams voiceImageLayout = new LayoutParams((int)(lengthSize * 0.2777778f), (int)(lengthSize * 0.2777778f));
        voiceImageLayout.gravity = Gravity.CENTER;
        voiceRecognizeImage = new ImageView(getContext());
        voiceRecognizeImage.setVisibility(GONE);
        addView(voiceRecognizeImage, voiceImageLayout);

        micImage = new ImageView(getContext());
        micImage.setImageResource(R.drawable.speech_mac);
        LayoutParams micImageLayout = new LayoutParams(
                (int)(lengthSize * 0.18518518f),
                (int)(lengthSize * 0.18518518f));
        micImageLayout.gravity = Gravity.CENTER;
        addView(micImage, micImageLayout);

        micImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A null listener or clickable set to false makes the tap do nothing.
                if (clickListener != null && clickable) {
                    clickListener.OnVoiceViewClick();
                }
            }
        });
    }

    /**
     * 左右对称的音量柱状图
     */
    public class RateView extends View {
        private Paint paint = new Paint();

        public RateView(Context context) {
            this(context, null);
        }

        public RateView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setAntiAlias(true);
            paint.setDither(true);
            // The color is read once from the phone theme at construction, so later theme changes
            // do not recolor the bars.
            paint.setColor(ThemeManager.get().getPhoneTheme().color(R.color.C_Text_Focus));
        }

        private int measureSize(int measureSpec, boolean forWidth) {
            int measureMode = MeasureSpec.getMode(measureSpec);
            int size = MeasureSpec.getSize(measureSpec);
            if (measureMode == MeasureSpec.EXACTLY) {
                return size;
            } else {
                // Without an exact size the meter defaults to 756 by 236 px, capped by the offered
                // size under AT_MOST.
                int defaultSize = forWidth ? (int)(400 * 1.89f) : (int)(125 * 1.89f);
                if (measureMode == MeasureSpec.AT_MOST) {
                    return Math.min(defaultSize, size);
                } else {
                    return defaultSize;
                }
            }
        }

        @Override
        public void onDraw(@NonNull Canvas canvas) {
            // height / 2 is integer division. Each bar spans from half height minus its level to
            // half height plus its level, so it grows equally up and down.
            float top0 = (height / 2) - levels[0];
            float top1 = (height / 2) - levels[1];
            float top2 = (height / 2) - levels[2];
            float top3 = (height / 2) - levels[3];
            float top4 = (height / 2) - levels[4];
            float top5 = (height / 2) - levels[5];

            float bottom0 = top0 + levels[0] * 2;
            float bottom1 = top1 + levels[1] * 2;
            float bottom2 = top2 + levels[2] * 2;
            float bottom3 = top3 + levels[3] * 2;
            float bottom4 = top4 + levels[4] * 2;
            float bottom5 = top5 + levels[5] * 2;

            // With width 756, bars are 15 px wide and 28 px apart. Bar 0 spans 215 to 230 and its
            // mirror spans 526 to 541, while bar 5 touches both edges.
            float lineWidth = 0.01984127f * width;
            float space = 0.037037037f * width;
            canvas.drawRect(5 * space + 5 * lineWidth, top0, 5 * space + 6 * lineWidth, bottom0, paint);
            canvas.drawRect(width - (5 * space + 6 * lineWidth), top0, width - (5 * space + 5 * lineWidth), bottom0, paint);
            canvas.drawRect(4 * space + 4 * lineWidth, top1, 4 * space + 5 * lineWidth, bottom1, paint);
            canvas.drawRect(width - (4 * space + 5 * lineWidth), top1, width - (4 * space + 4 * lineWidth), bottom1, paint);
            canvas.drawRect(3 * space + 3 * lineWidth, top2, 3 * space + 4 * lineWidth, bottom2, paint);
            canvas.drawRect(width - (3 * space + 4 * lineWidth), top2, width - (3 * space + 3 * lineWidth), bottom2, paint);
            canvas.drawRect(2 * space + 2 * lineWidth, top3, 2 * space + 3 * lineWidth, bottom3, paint);
            canvas.drawRect(width - (2 * space + 3 * lineWidth), top3, width - (2 * space + 2 * lineWidth), bottom3, paint);
            canvas.drawRect(1 * space + 1 * lineWidth, top4, 1 * space + 2 * lineWidth, bottom4, paint);
            canvas.drawRect(width - (1 * space + 2 * lineWidth), top4, width - (1 * space + 1 * lineWidth), bottom4, paint);
            canvas.drawRect(0 * space + 0 * lineWidth, top5, 0 * space + 1 * lineWidth, bottom5, paint);
            canvas.drawRect(width - (0 * space + 1 * lineWidth), top5, width - 0 * space + 0 * lineWidth, bottom5, paint);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            width = measureSize(widthMeasureSpec, true);
            height = measureSize(heightMeasureSpec, false);
            setMeasuredDimension(width, height);

            // Each measure pass resets restLevel and every bar to it, which discards the history.
            // With width 756, restLevel is about 12, the same as the lower limit in
            // recordingVoice, so silence and rest look the same.
            restLevel = width * 0.3121693f / 2 - width * 0.3121693f / 2 * 0.89830506f;
            levels[5] = levels[4] = levels[3] = levels[2] = levels[1] = levels[0] = restLevel;
        }

    }

    public interface OnVoiceViewClickListener {
        void OnVoiceViewClick();
    }

}
