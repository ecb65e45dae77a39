package net.fennora.sytaren.ecsdk.impl;

/** Result of the SDK's first initialisation (its key check). */
public interface FirstInitCallBack {
    void onFirstShowLoading();

    void onInitFail();

    void onInitSuccess();

    void onTimeOut();
}
