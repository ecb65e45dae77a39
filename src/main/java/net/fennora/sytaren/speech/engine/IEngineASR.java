package net.fennora.sytaren.speech.engine;

import android.content.Context;

import net.fennora.sytaren.speech.asr.ASRInitListener;
import net.fennora.sytaren.speech.asr.ASRListener;

/**
 * Speech recognition part of a SpeechEngine.
 */
public interface IEngineASR {
    void initASR(Context context, ASRInitListener initListener);

    /**
     * Sets the listener of the next session and starts recording for it.
     */
    void setASRListenerAndStartASR(boolean flag, ASRListener asrListener);

    void removeASRListener();

    void endASR();

    boolean isASR();

    boolean canStartContinuousMode();

    void clearSceneSession();

    /**
     * Hands over the audio recorded around a wake word, so recognition can start from it.
     */
    void setMVWBuffer(byte[] mvwBuffer, int mvwLength, int score);

    /**
     * @return the search result for the given query, or null
     */
    String mspSearch(String s);

    void onEngineEnd();

    void release();
}
