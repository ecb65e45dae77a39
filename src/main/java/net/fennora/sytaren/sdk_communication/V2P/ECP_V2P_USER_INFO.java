/*
 * Handles incoming command 0x0105001C by calling getUserInfo on the callback and returning 0,
 * ignoring any payload.
 */
package net.fennora.sytaren.sdk_communication.V2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;

public class ECP_V2P_USER_INFO extends ReceiveCmdProcessor {
    public ECP_V2P_USER_INFO(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        mPxcCallback.getUserInfo();
        return 0;
    }

    @Override
    public int getCMD() {
        return 0x0105001C;
    }
}
