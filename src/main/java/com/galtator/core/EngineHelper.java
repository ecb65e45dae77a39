package com.galtator.core;

import android.content.Context;

/**
 * Per-start helper of VmEngine2, set up when the engine is created and released when it stops. What the
 * engine's helper does on the host is not part of this project: this one only keeps the context and vm id
 * for the run.
 */
public class EngineHelper {
    public Context context;
    public int vmId = -1;

    public void init(Context context, int vmId) {
        this.context = context;
        this.vmId = vmId;
    }

    public void release(Context context) {
        this.context = null;
        this.vmId = -1;
    }
}
