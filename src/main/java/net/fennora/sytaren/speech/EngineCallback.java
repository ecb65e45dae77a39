package net.fennora.sytaren.speech;

import net.fennora.sytaren.speech.engine.IEngineASR;
import net.fennora.sytaren.speech.engine.IEngineMVW;
import net.fennora.sytaren.speech.engine.IEngineTTS;

/**
 * Given to SpeechEngine.init: the engine asks the app for the TXZ or iFlytek parts it runs on and
 * reports when it is ready or ends.
 */
public interface EngineCallback {
    IEngineTTS getTxzTTS();

    IEngineASR getTxzASR();

    IEngineMVW getTxzMVW();

    IEngineTTS getIFlytekTTS();

    IEngineASR getIFlytekASR();

    IEngineMVW getIFlytekMVW();

    void onTxzInit();

    void onIFlytekInit();

    void releaseTxz();

    void releaseIFlytek();

    void onEngineEnd();
}
