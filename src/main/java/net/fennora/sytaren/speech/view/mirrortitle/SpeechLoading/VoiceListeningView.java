/*
 * Draws four coloured dots in a row that respond to the volume, through one ListeningAnimation
 * shared by all of them. After onDispatchData builds the dots from the title's sizes, each
 * setVolume call turns the volume into a target height on that animation and requests a redraw.
 * onDraw only paints and schedules nothing, so the view updates only when setVolume is called.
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
import net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.animation.ListeningAnimation;
import net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.listening.VoiceListeningRect;
import net.fennora.sytaren.utils.ScreenUtils;

public class VoiceListeningView extends View implements MirrorSpeechTitle.OnDispatchListener {
    private final int[] colors = new int[]{
            Color.argb(255, 0, 177, 241),
            Color.argb(255, 255, 175, 40),
            Color.argb(255, 60, 191, 181),
            Color.argb(255, 251, 70, 84)
    };

    /**
     * One weight per dot, passed in order along with the matching colour.
     */
    private final float[] scaleFactors = new float[]{.51f, 1f, .8f, .29f};

    private float diameter;
    private float dotMargin;
    @NonNull
    private final Paint paint;


    @NonNull
    private List<VoiceListeningRect> rects = new ArrayList<>();
    /**
     * It is 18 dp unless set in XML, and the title's value replaces it when that is nonzero. It
     * caps the volume height and sets the space kept above and below the dots.
     */
    private float maxScaleDistance;
    private float maxShakeDistance;
    private ListeningAnimation animation;
    private int measuredHeight;
    /**
     * It divides maxShakeDistance for the animation; a value of 0 makes that float quotient
     * infinite instead of throwing.
     */
    private int shakeFrame;

    public VoiceListeningView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceListeningView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceListeningView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceListeningView);
        this.maxScaleDistance = ta.getDimension(R.styleable.VoiceListeningView_voiceListeningMaxScaleDistance, ScreenUtils.dp2px(context, 18));
        this.maxShakeDistance = ta.getDimension(R.styleable.VoiceListeningView_voiceListeningMaxShakeDistance, ScreenUtils.dp2px(context, 2));
        this.shakeFrame = ta.getInteger(R.styleable.VoiceListeningView_voiceListeningShakeFrame, 1);
        ta.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDispatchData(@NonNull MirrorSpeechTitle title) {
        diameter = title.getDiameter();
        dotMargin = title.getDotMargin();
        if (title.getMaxScaleDistance() != 0) {
            maxScaleDistance = title.getMaxScaleDistance();
        }
        // With the defaults (18 dp, 2 dp, 1 frame) the arguments are 0.9 dp, 0, 2 dp and 0.
        animation = new ListeningAnimation(maxScaleDistance / 20, 0,
                maxShakeDistance / shakeFrame, 0);
        for (int i = 0; i < 4; i++) {
            RectF rectF = new RectF();
            rectF.left = (int) (i * (diameter + dotMargin));
            rectF.right = rectF.left + (int) diameter;
            // Dots sit maxScaleDistance below the top, leaving that much room above them and, as
            // onMeasure adds, below them.
            rectF.top = (int) maxScaleDistance;
            rectF.bottom = rectF.top + (int) diameter;
            VoiceListeningRect rect = new VoiceListeningRect(
                    rectF,
                    colors[i],
                    scaleFactors[i],
                    animation
            );
            rects.add(rect);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        for (VoiceListeningRect r : rects) {
            r.onDraw(canvas, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (paint != null) {
            // The height is one dot plus maxScaleDistance on each side, so 30 px and 54 px give
            // 138 px. Parent specs are ignored.
            measuredHeight = (int) (diameter + 2 * maxScaleDistance);
            setMeasuredDimension((int) (4 * diameter + 3 * dotMargin), measuredHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setVolume(int volume) {
        // Volume maps linearly so that 30 reaches maxScaleDistance. With 54 px, a volume of 15
        // gives 27 px and 40 gives 72 px, which the next line caps to 54. Negative volumes are not
        // clamped.
        float scaleHeight = (volume * maxScaleDistance) / 30;
        scaleHeight = scaleHeight > maxScaleDistance ? maxScaleDistance : scaleHeight;
        // animation is created in onDispatchData, so this must not run before the title has
        // dispatched to this view.
        animation.setScaleHeight(scaleHeight);
        postInvalidate();
    }
}
