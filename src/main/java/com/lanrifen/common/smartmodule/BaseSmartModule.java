/*
 * Gives smart modules shared listener bookkeeping: listeners register and unregister here, and
 * notifyAllModuleListener fans each event out to them on the UI thread.
 */
package com.lanrifen.common.smartmodule;

import android.os.Bundle;

import com.rentafen.toolkit.thread.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSmartModule implements ISmartModule {

    private List<OnModuleEventListener> listeners = new ArrayList<OnModuleEventListener>();

    @Override
    public void removeListener(OnModuleEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addEventListener(OnModuleEventListener listener) {
        // Null and already registered listeners are ignored, so each listener receives an event
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void notifyAllModuleListener(final int action, final Bundle data) {
        // Delivery is posted, so listeners run later on the UI thread with the captured action and
        // bundle.
        ThreadManager.getInstance().postUITask(new Runnable() {
            @Override
            public void run() {
                for (OnModuleEventListener listener : listeners) {
                    listener.onEvent(action, data);
                }
            }
        });
    };
}
