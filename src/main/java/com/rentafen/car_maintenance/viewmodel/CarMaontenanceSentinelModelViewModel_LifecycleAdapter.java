/*
 * Forwards a lifecycle owner's events to the wrapped view model. ON_CREATE calls ready() and
 * ON_RESUME calls resume(); onAny dispatches and every other event do nothing. When a
 * MethodCallsLogger is given, it must approve each call first.
 */
package com.rentafen.car_maintenance.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CarMaontenanceSentinelModelViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final CarMaontenanceSentinelModelViewModel mReceiver;

    public CarMaontenanceSentinelModelViewModel_LifecycleAdapter(CarMaontenanceSentinelModelViewModel
            receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        // With no logger, each matching event calls straight through.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("ready", 1)) {
                mReceiver.ready();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("resume", 1)) {
                mReceiver.resume();
            }
            return;
        }
    }
}
