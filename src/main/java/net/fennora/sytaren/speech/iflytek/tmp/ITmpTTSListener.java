package net.fennora.sytaren.speech.iflytek.tmp;

/**
 * Callbacks of the local TTS library (libisstts).
 */
public interface ITmpTTSListener {
    /**
     * Synthesis progress of the text given to start.
     */
    void onProgress(int percent, int type);

    /**
     * Status message from the library; 20000 means synthesized audio is ready to be read.
     */
    void onTtsMsgProc(int IStatusCode, int pErrorInfo, String strDesInfo);
}
