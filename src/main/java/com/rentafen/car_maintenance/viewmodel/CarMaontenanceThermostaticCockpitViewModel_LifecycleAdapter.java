/*
 * Forwards a lifecycle owner's events to the wrapped view model. ON_CREATE calls ready() and
 * ON_RESUME calls resume(); onAny dispatches and all other events are ignored. Each call is made
 * only if an optional MethodCallsLogger approves it or no logger is given.
 */
package com.rentafen.car_maintenance.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CarMaontenanceThermostaticCockpitViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final CarMaontenanceThermostaticCockpitViewModel mReceiver;

    public CarMaontenanceThermostaticCockpitViewModel_LifecycleAdapter(CarMaontenanceThermostaticCockpitViewModel
            receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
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
