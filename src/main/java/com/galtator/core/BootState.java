package com.galtator.core;

/**
 * Whether the VM of a VmEngine2 has finished booting, and under which formatted vm id it did. Set by the boot
 * watcher, cleared when the engine stops.
 */
public class BootState {
    public volatile boolean booted;
    public volatile String vmKey;

    public void markBooted(String vmKey) {
        this.vmKey = vmKey;
        this.booted = true;
    }

    public void reset() {
        this.booted = false;
        this.vmKey = null;
    }

}
