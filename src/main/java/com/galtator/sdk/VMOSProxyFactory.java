/*
 * Holds a VM id and its external context. All three proxy getters return null here, so a caller
 * gets a proxy only from a subclass that overrides them.
 */
package com.galtator.sdk;

import com.galtator.sdk.interfaces.AudioRecorderProxy;
import com.galtator.sdk.interfaces.AudioStreamProxy;
import com.galtator.sdk.interfaces.EngineStarterProxy;

public class VMOSProxyFactory {
    public int vmId;
    public VMOSExternalContext externalContext;

    public int getVmId() {
        return vmId;
    }

    public VMOSExternalContext getExternalContext() {
        return externalContext;
    }

    /**
     * The context is stored as given, and getExternalContext returns that same object.
     */
    public VMOSProxyFactory(int vmId, VMOSExternalContext externalContext) {
        this.vmId = vmId;
        this.externalContext = externalContext;
    }

    public AudioRecorderProxy getAudioRecorderProxy() {
        return null;
    }

    public AudioStreamProxy getAudioStreamProxy() {
        return null;
    }

    public EngineStarterProxy getEngineStarterProxy() {
        return null;
    }
}
