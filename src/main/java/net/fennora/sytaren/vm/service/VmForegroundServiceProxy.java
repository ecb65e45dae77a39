/*
 * Lifecycle hooks for a foreground service that only log events: bind, rebind and unbind as
 * warnings, destroy as an error.
 */
package net.fennora.sytaren.vm.service;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.galtator.sdk.interfaces.ForegroundServiceProxy;

public class VmForegroundServiceProxy implements ForegroundServiceProxy {
    private static final String TAG = "VmFGServiceProxy";

    @Override
    public void onBind(Service service, Intent intent) {
        Log.w(TAG, "onBind: " + service);
    }

    /**
     * Start requests are ignored and no state is kept.
     */
    @Override
    public void onStartCommand(Service service, Intent intent, int i, int i1) {
    }

    @Override
    public void onDestroy(Service service) {
        Log.e(TAG, "onDestroy called:");
    }

    @Override
    public void onRebind(Service service, Intent intent) {
        Log.w(TAG, "onRebind: " + service);
    }

    @Override
    public void onUnbind(Service service, Intent intent) {
        Log.w(TAG, "onUnbind: " + service);
    }
}
