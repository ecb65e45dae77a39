package net.fennora.sytaren.speech.inter;

/**
 * Playback of one spoken answer.
 */
public interface ITTSListener {
    void onTTSPlayBegin();

    void onTTSProgressReturn(int cur, int total);

    void onTTSPlayCompleted();

    void onTTSPlayInterrupted();
}
