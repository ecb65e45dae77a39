package net.fennora.sytaren.speech.asr;

import androidx.annotation.NonNull;

import net.fennora.sytaren.speech.model.SRData;

/**
 * Events of one recognition session, sent by the active IEngineASR.
 */
public interface ASRListener {
    /**
     * The user started speaking.
     */
    void asrBegin();

    /**
     * The user stopped speaking (or the session timed out).
     */
    void asrEnd();

    void asrError(int errorCode, String errmsg);

    /**
     * Partial text while the user is still speaking.
     */
    void asrRealTimeTextSync(String result);

    /**
     * Final recognized text, before understanding.
     */
    void asrRecognize(String result);

    void asrSuccess(@NonNull SRData srData);

    /**
     * Understanding result, delivered on the engine's thread.
     */
    void asrSuccessSync(@NonNull SRData srData);

    void asrVolume(int volume);
}
