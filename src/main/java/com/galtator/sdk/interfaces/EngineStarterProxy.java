/*
 * Starts a shell process from a command and a caller uid, plus a shutdown call.
 */
package com.galtator.sdk.interfaces;

import android.content.Context;

/**
 * 虚拟机启动入口Proxy
 */
public interface EngineStarterProxy {

    int startShProcForAndroidS(final Context context, final String command, final int callerUid);

    void shutdown();
}
