/*
 * Lifecycle adapter that ties one FlowBus.EventBus to its owner's lifecycle. callMethods skips the
 * onAny pass and every event except ON_DESTROY. When a MethodCallsLogger is given, the call runs
 * only if the logger approves "onDestroy" with call type 1.
 */
package com.rentafen.car_maintenance.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards the ON_DESTROY lifecycle event to the wrapped event bus.
 */
public class FlowBus_EventBus_LifecycleAdapter implements GeneratedAdapter {

    public final FlowBus.EventBus mReceiver;

    public FlowBus_EventBus_LifecycleAdapter(FlowBus.EventBus receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // With no logger the onDestroy call always goes ahead on ON_DESTROY.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
            return;
        }
    }
}
