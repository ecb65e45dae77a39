package net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.animation;

/**
 * Pulse of the broadcasting dots: the radius moves by step per frame between maxRadius and
 * minRadius.
 */
public class BroadcastAnimation {
    private final float step;
    private final float maxRadius;
    private final float minRadius;

    public BroadcastAnimation(float step, float maxRadius, float minRadius) {
        this.step = step;
        this.maxRadius = maxRadius;
        this.minRadius = minRadius;
    }

    public float getStep() {
        return step;
    }

    public float getMaxRadius() {
        return maxRadius;
    }

    public float getMinRadius() {
        return minRadius;
    }
}
