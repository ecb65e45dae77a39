package com.dalviren.chat.model;

/** One-to-one and group audio/video calling on top of the IM login. */
public interface ITRTCVideoCall {

    /** The outcome of login. */
    interface ActionCallBack {
        void onError(int code, String msg);

        void onSuccess();
    }

    void init();

    void addListener(TRTCVideoCallListener listener);

    void removeListener(TRTCVideoCallListener listener);

    void login(int sdkAppId, String userId, String userSig, ActionCallBack callback);
}
