/*
 * Receives custom protocol payloads passed on by CustomProtocolManager, keyed by command type.
 */
package net.fennora.sytaren.ec.protocol;

import androidx.annotation.NonNull;

public interface CustomProtocolCallback {
    void onReceiveCustomProtocol(int cmdType, @NonNull byte[] data);
}
