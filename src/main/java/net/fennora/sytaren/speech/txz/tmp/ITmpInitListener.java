package net.fennora.sytaren.speech.txz.tmp;

/**
 * Result of ITmpInitManager.doInitialize.
 */
public interface ITmpInitListener {
    void onInitSuccess();

    void onReInitSuccess();

    void onInitFailed(int errorCode, String errorString);

    void onInitRetry(int retryTimes, String reason);
}
