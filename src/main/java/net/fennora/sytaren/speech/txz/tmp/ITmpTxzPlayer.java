package net.fennora.sytaren.speech.txz.tmp;

import android.os.Handler;

/**
 * Audio output the voice engine plays its speech through.
 */
public interface ITmpTxzPlayer {
    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    int write(byte[] bytes, int off, int len);

    /**
     * Runs runnable on handler once everything written has been played.
     */
    void drainAsync(Runnable runnable, Handler handler);

    /**
     * Returns once everything written has been played.
     */
    void drainSync();

    /**
     * Makes players for the voice engine.
     */
    interface Builder {
        ITmpTxzPlayer build(int channelConfig, int sampleRateInHz, int audioFormat);
    }
}
