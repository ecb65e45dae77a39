package net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.animation;

/**
 * Motion of the loading dots: a dot rises by upStep per frame until it is maxMoveDistance (times
 * its own share) above its place, then falls back by downStep per frame.
 */
public class LoadingAnimation {
    private final float maxMoveDistance;
    private final float upStep;
    private final float downStep;

    public LoadingAnimation(float maxMoveDistance, float upStep, float downStep) {
        this.maxMoveDistance = maxMoveDistance;
        this.upStep = upStep;
        this.downStep = downStep;
    }

    public float getMaxMoveDistance() {
        return maxMoveDistance;
    }

    public float getUpStep() {
        return upStep;
    }

    public float getDownStep() {
        return downStep;
    }
}
