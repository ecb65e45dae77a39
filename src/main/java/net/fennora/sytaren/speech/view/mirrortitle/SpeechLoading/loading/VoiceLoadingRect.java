package net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.loading;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.animation.LoadingAnimation;

/**
 * One bouncing dot of VoiceLoadingView. It waits delay frames, then rises to its share of the
 * animation's travel and falls back, over and over.
 */
public class VoiceLoadingRect {
    @NonNull
    private final RectF rect;
    private final int color;
    private final float share;
    private final LoadingAnimation animation;
    private int delay;
    private float offset;
    private boolean rising = true;
    @NonNull
    private final RectF drawRect = new RectF();

    /**
     * @param share part of the animation's travel this dot goes up, 0 to 1
     * @param delay frames to wait before the first move
     */
    public VoiceLoadingRect(@NonNull RectF rect, int color, float share, int delay, LoadingAnimation animation) {
        this.rect = rect;
        this.color = color;
        this.share = share;
        this.delay = delay;
        this.animation = animation;
    }

    public void onMovement() {
        if (animation == null) {
            return;
        }
        if (delay > 0) {
            delay--;
            return;
        }
        float limit = animation.getMaxMoveDistance() * share;
        if (rising) {
            offset += animation.getUpStep();
            if (offset >= limit) {
                offset = limit;
                rising = false;
            }
        } else {
            offset -= animation.getDownStep();
            if (offset <= 0) {
                offset = 0;
                rising = true;
            }
        }
    }

    public void onDraw(@NonNull Canvas canvas, @NonNull Paint paint) {
        paint.setColor(color);
        drawRect.set(rect.left, rect.top - offset, rect.right, rect.bottom - offset);
        canvas.drawOval(drawRect, paint);
    }
}
