/*
 * Callback receiving an index and a client once a surface is prepared.
 */
package com.galtator.sdk.listeners;

import com.galtator.sdk.VMOSEngineClient;

public interface OnVMOSEngineSurfacePreparedListener {
    void onVMOSEngineSurfacePrepared(int windowIndex, VMOSEngineClient wrapper);
}
