/*
 * Handles incoming command 0x01050012 by calling onVmReceiveGetPageList on the callback and
 * returning 0, ignoring any payload.
 */
package net.fennora.sytaren.sdk_communication.V2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;

public class ECP_V2P_GET_APP_LIST extends ReceiveCmdProcessor {

    public ECP_V2P_GET_APP_LIST(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);

    }

    @Override
    public int process() {
        mPxcCallback.onVmReceiveGetPageList();
        return 0;
    }

    @Override
    public int getCMD() {
        return 0x01050012;
    }
}
