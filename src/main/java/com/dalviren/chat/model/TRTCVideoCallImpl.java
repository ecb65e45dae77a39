package com.dalviren.chat.model;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The calling service. This build has no real-time media server: login reports an error to the
 * callback and every listener, and no call ever connects or arrives.
 */
public class TRTCVideoCallImpl implements ITRTCVideoCall {
    public static final int ERR_NO_MEDIA_SERVER = -1;
    private static TRTCVideoCallImpl instance;

    private final List<TRTCVideoCallListener> listeners = new ArrayList<>();
    private ChatLayout uiSender;

    private TRTCVideoCallImpl(Context context) {
    }

    public static synchronized TRTCVideoCallImpl sharedInstance(Context context) {
        if (instance == null) instance = new TRTCVideoCallImpl(context);
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) instance.listeners.clear();
        instance = null;
    }

    /** The chat view that call notes go to; null when no chat is open. */
    public void setUISender(ChatLayout chatLayout) {
        uiSender = chatLayout;
    }

    @Override
    public void init() {
    }

    @Override
    public void addListener(TRTCVideoCallListener listener) {
        if (listener != null) listeners.add(listener);
    }

    @Override
    public void removeListener(TRTCVideoCallListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void login(int sdkAppId, String userId, String userSig, ActionCallBack callback) {
        String msg = "no media server";
        for (TRTCVideoCallListener l : new ArrayList<>(listeners)) l.onError(ERR_NO_MEDIA_SERVER, msg);
        if (callback != null) callback.onError(ERR_NO_MEDIA_SERVER, msg);
    }
}
