package com.quariria.key.tools;

import android.os.Handler;
import android.os.Looper;

/** The SDK's one handler on the main thread. */
public final class MainHandler extends Handler {
    private static volatile MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) instance = new MainHandler();
            }
        }
        return instance;
    }
}
