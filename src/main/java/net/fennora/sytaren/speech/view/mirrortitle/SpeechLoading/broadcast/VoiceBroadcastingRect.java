package net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.broadcast;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.animation.BroadcastAnimation;

/**
 * One pulsing dot of VoiceBroadcastingView, drawn round about the centre of its rect.
 */
public class VoiceBroadcastingRect {
    @NonNull
    private final RectF rect;
    private final int color;
    private final BroadcastAnimation animation;
    private float radius;
    private boolean shrinking = true;

    /**
     * @param shrink how much smaller than the largest radius the dot starts, which sets its phase
     */
    public VoiceBroadcastingRect(@NonNull RectF rect, int color, float shrink, BroadcastAnimation animation) {
        this.rect = rect;
        this.color = color;
        this.animation = animation;
        this.radius = animation == null ? rect.width() / 2 : Math.max(animation.getMinRadius(), animation.getMaxRadius() - shrink);
    }

    public void onScaleChange() {
        if (animation == null) {
            return;
        }
        if (shrinking) {
            radius -= animation.getStep();
            if (radius <= animation.getMinRadius()) {
                radius = animation.getMinRadius();
                shrinking = false;
            }
        } else {
            radius += animation.getStep();
            if (radius >= animation.getMaxRadius()) {
                radius = animation.getMaxRadius();
                shrinking = true;
            }
        }
    }

    public void onDraw(@NonNull Canvas canvas, @NonNull Paint paint) {
        paint.setColor(color);
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
    }
}
