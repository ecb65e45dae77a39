// Stand-in for the VMOS engine SDK's VMOSEngineServiceFactory (com.galtator.core): picks the engine service
// (one VMOSEngineService subclass per VM process, declared in the manifest) that hosts a VM. This build
// declares no engine service, so no VM has one: callers log "container undefined" and bind nothing.
package com.galtator.core;

import android.app.Service;

public final class VMOSEngineServiceFactory {
    private VMOSEngineServiceFactory() {
    }

    /** The service class hosting the VM, or null when none is declared for it. */
    public static Class<? extends Service> getEngineServiceClass(int vmId) {
        return null;
    }
}
