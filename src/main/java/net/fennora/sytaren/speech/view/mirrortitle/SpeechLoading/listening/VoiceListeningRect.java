package net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.listening;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.animation.ListeningAnimation;

/**
 * One dot of VoiceListeningView: it stretches up and down by its share of the animation's height
 * and is drawn as a rounded bar.
 */
public class VoiceListeningRect {
    @NonNull
    private final RectF rect;
    private final int color;
    private final float scaleFactor;
    private final ListeningAnimation animation;
    @NonNull
    private final RectF drawRect = new RectF();

    public VoiceListeningRect(@NonNull RectF rect, int color, float scaleFactor, ListeningAnimation animation) {
        this.rect = rect;
        this.color = color;
        this.scaleFactor = scaleFactor;
        this.animation = animation;
    }

    public void onDraw(@NonNull Canvas canvas, @NonNull Paint paint) {
        float stretch = 0;
        if (animation != null) {
            // The dot with the full share moves the shared animation one frame on for all four.
            if (scaleFactor == 1f) {
                animation.nextFrame();
            }
            stretch = animation.getScaleHeight() * scaleFactor + animation.getShakeOffset() * scaleFactor;
            if (stretch < 0) {
                stretch = 0;
            }
        }
        paint.setColor(color);
        drawRect.set(rect.left, rect.top - stretch, rect.right, rect.bottom + stretch);
        float r = rect.width() / 2;
        canvas.drawRoundRect(drawRect, r, r, paint);
    }
}
