/*
 * Binder callback stub that moves each incoming Bundle onto the given Handler's thread and passes
 * it to handleBundle. Once setFinished has been called, any task still queued drops its Bundle.
 */
package com.galtator.sdk.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.galtator.core.EngineEventCallback;

public abstract class HandlerScheduleStubImpl extends EngineEventCallback.Stub {

    public final Handler handler;

    public boolean finished;

    public HandlerScheduleStubImpl(Handler handler) {
        this.handler = handler;
    }

    public void setFinished() {
        finished = true;
    }

    @Override
    public Bundle onProcedure(Bundle data) throws RemoteException {
        handler.post(() -> {
            if (finished) {
                return;
            }
            handleBundle(data);
        });
        // Always returns null to the remote caller, because the Bundle is handled later on the
        // Handler.
        return null;
    }

    public abstract void handleBundle(Bundle data);
}
