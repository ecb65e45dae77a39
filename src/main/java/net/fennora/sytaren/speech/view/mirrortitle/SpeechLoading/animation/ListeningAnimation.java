package net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.animation;

/**
 * Motion of the listening dots: they stretch towards the height set from the microphone volume by
 * scaleStep per frame, and shake by shakeStep so they never stand quite still.
 */
public class ListeningAnimation {
    private final float scaleStep;
    private float scaleHeight;
    private float targetHeight;
    private final float shakeStep;
    private float shakeOffset;

    public ListeningAnimation(float scaleStep, float scaleHeight, float shakeStep, float shakeOffset) {
        this.scaleStep = scaleStep;
        this.scaleHeight = scaleHeight;
        this.targetHeight = scaleHeight;
        this.shakeStep = shakeStep;
        this.shakeOffset = shakeOffset;
    }

    /**
     * Sets the height the dots stretch to (from the volume).
     */
    public void setScaleHeight(float scaleHeight) {
        this.targetHeight = scaleHeight;
    }

    /**
     * Moves one frame on: the height one scaleStep nearer the target (at once when the step is 0)
     * and the shake to its other side.
     */
    public void nextFrame() {
        if (scaleStep <= 0 || Math.abs(targetHeight - scaleHeight) <= scaleStep) {
            scaleHeight = targetHeight;
        } else {
            scaleHeight += targetHeight > scaleHeight ? scaleStep : -scaleStep;
        }
        shakeOffset = shakeOffset > 0 ? -shakeStep : shakeStep;
    }

    public float getScaleHeight() {
        return scaleHeight;
    }

    public float getShakeOffset() {
        return shakeOffset;
    }
}
