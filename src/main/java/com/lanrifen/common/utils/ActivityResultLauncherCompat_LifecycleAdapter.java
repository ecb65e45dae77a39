/*
 * Relays lifecycle events from a LifecycleOwner to ActivityResultLauncherCompat, calling its
 * onCreate, onStart or onDestroy for the matching event and ignoring all others.
 */
package com.lanrifen.common.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ActivityResultLauncherCompat_LifecycleAdapter implements GeneratedAdapter {

    public final ActivityResultLauncherCompat mReceiver;

    public ActivityResultLauncherCompat_LifecycleAdapter(ActivityResultLauncherCompat receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no any-event handlers, so the ON_ANY pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // Without a logger the call always happens; with one, approveCall lets it veto a
            // repeat call of the same method for this event.
            if (!hasLogger || logger.approveCall("onCreate", 2)) {
                mReceiver.onCreate(owner);
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 2)) {
                mReceiver.onStart(owner);
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 2)) {
                mReceiver.onDestroy(owner);
            }
            return;
        }
    }
}
