/*
 * Callback reporting a single integer progress value.
 */
package com.galtator.sdk.listeners;

public interface OnVMOSProgressListener {
    void onProgress(int progress);
}
