/*
 * Listener that MCUManager calls with each client info it receives from the car, after storing it.
 */
package net.fennora.sytaren.ec.mcu;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.M2P.MI_M2P_CLIENT_INFO;

public interface MCUEventCallback {

    void onReceiveMUCClientInfo(@NonNull MI_M2P_CLIENT_INFO clientInfo);

}
