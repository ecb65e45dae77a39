/*
 * Draws four coloured dots in a row whose shapes are driven by one shared BroadcastAnimation, with
 * each dot starting at a different point. Sizes arrive from MirrorSpeechTitle via onDispatchData.
 * Every onDraw first advances each dot's scale, then paints them all, then schedules the next
 * frame 45 ms later, so the animation keeps running while the view is being drawn.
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
import net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.animation.BroadcastAnimation;
import net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.broadcast.VoiceBroadcastingRect;
import net.fennora.sytaren.utils.ScreenUtils;

public class VoiceBroadcastingView extends View implements MirrorSpeechTitle.OnDispatchListener {
    private final int[] colors = new int[]{
            Color.argb(255, 0, 177, 241),
            Color.argb(255, 255, 175, 40),
            Color.argb(255, 60, 191, 181),
            Color.argb(255, 251, 70, 84)
    };
    private BroadcastAnimation animation;
    /**
     * The smallest size handed to the animation; it is 4 dp unless set in XML.
     */
    private float minWidth;
    private float diameter;
    private float dotMargin;
    @NonNull
    private final Paint paint;
    @NonNull
    private List<VoiceBroadcastingRect> rects = new ArrayList<>();

    public VoiceBroadcastingView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceBroadcastingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceBroadcastingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceBroadcastingView);
        this.minWidth = ta.getDimension(R.styleable.VoiceBroadcastingView_voiceBroadcastingChildMinWidth, ScreenUtils.dp2px(context, 4));
        ta.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDispatchData(@NonNull MirrorSpeechTitle title) {
        diameter = title.getDiameter();
        dotMargin = title.getDotMargin();
        // With the default 10 dp diameter and 4 dp minimum, the arguments are 0.3 dp, 5 dp and 2
        // dp: a twentieth of the gap between the two sizes, then half of each size.
        animation = new BroadcastAnimation((diameter - minWidth) / 20, diameter / 2, minWidth / 2);
        for (int i = 0; i < 4; i++) {
            RectF rectF = new RectF();
            // Dots are laid out left to right at whole-pixel steps of diameter plus margin; a 30
            // px diameter and a 45 px margin give lefts of 0, 75, 150 and 225.
            rectF.left = (int) ((diameter + dotMargin) * i);
            rectF.right = rectF.left + (int) diameter;
            rectF.top = 0;
            rectF.bottom = rectF.top + (int) diameter;
            // Each dot gets its own colour and a start value stepped by a sixth of (diameter -
            // minWidth); with 6 dp of range that is 0, 1, 2 and 3 dp.
            VoiceBroadcastingRect rect = new VoiceBroadcastingRect(
                    rectF,
                    colors[i],
                    i * (diameter - minWidth) / 6,
                    animation
            );
            rects.add(rect);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // Scales are advanced before painting, so each frame draws the updated sizes.
        for (VoiceBroadcastingRect r : rects) {
            r.onScaleChange();
        }
        for (VoiceBroadcastingRect r : rects) {
            r.onDraw(canvas, paint);
        }
        postInvalidateDelayed(45);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (paint != null) {
            // Ignores the parent's specs. The width fits four dots and three gaps (255 px in the
            // example above) and the height is one diameter; both are 0 until onDispatchData has
            // run.
            setMeasuredDimension((int) (4 * diameter + 3 * dotMargin), (int) diameter);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
