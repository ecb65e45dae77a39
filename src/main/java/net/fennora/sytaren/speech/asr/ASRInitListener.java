package net.fennora.sytaren.speech.asr;

/**
 * Result of IEngineASR.initASR.
 */
public interface ASRInitListener {
    void asrInitSuccess();

    void asrInitFail(int errorid);
}
