package net.fennora.sytaren.speech.txz.inter;

import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.txz.TxzShowingObject;

/**
 * Events of the TXZ voice engine, passed on by TxzVoiceManager.
 */
public interface TxzASRListener {
    void asrBegin();

    void asrEnd();

    void asrExit();

    void asrVolume(int volume);

    void asrError(int code, String error);

    void asrRecognize(String result);

    /**
     * @return true when the understanding result was handled by the app
     */
    boolean process(boolean inDialog, TxzShowingObject showingObject, IProcessInterceptor processInterceptor);

    void show(TxzShowingObject showingObject);

    /**
     * @param state 0 speaking, 1 listening, 2 processing
     */
    void callBackVoiceState(int state);
}
