package net.fennora.sytaren.speech.asr;

/**
 * Life of the recognition session run by VoicePresenter.
 */
public interface IASREventListener {
    void onASRStart();

    void onASREnd();

    void onASRError();

    void onASRDestroy();
}
