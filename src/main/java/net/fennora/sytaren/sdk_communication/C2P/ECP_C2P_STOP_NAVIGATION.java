/*
 * Forwards a stop-navigation command to the callback without reading any payload, and always
 * reports success with 0.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;

public class ECP_C2P_STOP_NAVIGATION extends ReceiveCmdProcessor {

    public static final String TAG = ECP_C2P_STATISTICS.class.getSimpleName();
    public static final int CMD = 0x10420;

    public ECP_C2P_STOP_NAVIGATION(@NonNull IPxcCallback callback) {
        super(callback);
    }

    @Override
    public int process() {
        // Any request data is ignored; the command code alone triggers the call.
        mPxcCallback.onReceiveStopNavigation();
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
