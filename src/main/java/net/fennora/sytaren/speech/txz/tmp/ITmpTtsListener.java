package net.fennora.sytaren.speech.txz.tmp;

/**
 * Progress of one ITmpTtsManager.doSpeak call.
 */
public interface ITmpTtsListener {
    void onBegin();

    void onProgress(float progress);

    void onEnd();

    void onComplete();

    void onCancel();

    void onError();
}
