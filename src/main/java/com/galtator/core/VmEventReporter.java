package com.galtator.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.galtator.logger.VMOSLogger;
import com.galtator.provider.ProviderUris;
import com.galtator.sdk.VMOSAppContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports the events of this engine process's VM to the VMOS server, which passes them on to its clients
 * (EngineRegistry, OnVMOSEventCallback). The server's EngineCallbacks binder for the VM is fetched through
 * the provider ("getEngineCallback") on first use and again after the server died. The VM id is the one
 * VMOSEngineService stored in VMOSProxyHolder when it was bound.
 * Event states: 2000 = running, 2002 = succeeded, 2003 = failed (data carries "code" and "message").
 */
public final class VmEventReporter {
    public static final int STATE_SUCCESS = 2002;
    public static final int STATE_FAILED = 2003;

    /** post* calls run here, one after the other, so their events keep their order. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private static EngineCallbacks callback;

    private VmEventReporter() {
    }

    /** Reports a finished event now, on the calling thread. */
    public static void report(int type, Bundle data) {
        dispatch(type, STATE_SUCCESS, data);
    }

    public static void sendEvent(int type, Bundle data) {
        dispatch(type, STATE_SUCCESS, data);
    }

    public static void sendEvent(int type, int state, Bundle data) {
        dispatch(type, state, data);
    }

    /** Reports a finished event from the reporter's thread. */
    public static void postEvent(int type, Bundle data) {
        EXECUTOR.execute(() -> dispatch(type, STATE_SUCCESS, data));
    }

    public static void postStartEvent(int type, int state, Bundle data) {
        EXECUTOR.execute(() -> dispatch(type, state, data));
    }

    public static void postErrorEvent(int type, int code, String message) {
        Bundle data = new Bundle();
        data.putInt("code", code);
        data.putString("message", message);
        EXECUTOR.execute(() -> dispatch(type, STATE_FAILED, data));
    }

    /** Like postEvent, but on the calling thread, so it is out before the caller goes on. */
    public static void postEventNow(int type, Bundle data) {
        dispatch(type, STATE_SUCCESS, data);
    }

    private static void dispatch(int type, int state, Bundle data) {
        Bundle extras = data != null ? data : new Bundle();
        for (int attempt = 0; attempt < 2; attempt++) {
            EngineCallbacks target = getCallback(attempt > 0);
            if (target == null) {
                VMOSLogger.w("VmEventReporter: no server for event " + type + "/" + state);
                return;
            }
            try {
                target.onEvent(type, state, extras);
                return;
            } catch (Exception e) {
                // the server process died: fetch its binder again once
                VMOSLogger.w(e);
            }
        }
    }

    private static synchronized EngineCallbacks getCallback(boolean refresh) {
        if (callback != null && !refresh && callback.asBinder().isBinderAlive()) {
            return callback;
        }
        callback = null;
        try {
            Context context = VMOSAppContext.getContext();
            Uri uri = ProviderUris.getContentUri(context);
            Bundle extras = new Bundle();
            extras.putInt("vm_id", VMOSProxyHolder.getApiLevel());
            Bundle result = context.getContentResolver().call(uri, "getEngineCallback", null, extras);
            IBinder binder = result != null ? result.getBinder("engine_callback_binder") : null;
            callback = EngineCallbacks.Stub.asInterface(binder);
        } catch (Exception | LinkageError e) {
            // LinkageError: ProviderUris cannot be initialised (its hidden strings are not decoded here)
            VMOSLogger.w(e);
        }
        return callback;
    }
}
