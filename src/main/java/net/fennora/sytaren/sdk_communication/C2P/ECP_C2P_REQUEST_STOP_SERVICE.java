package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * The car ends the projection service.
 */
public class ECP_C2P_REQUEST_STOP_SERVICE extends ReceiveCmdProcessor {
    public static final int CMD = 0x000100D0;
    public static final String TAG = ECP_C2P_REQUEST_STOP_SERVICE.class.getSimpleName();

    public ECP_C2P_REQUEST_STOP_SERVICE(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        L.d(TAG, "receive");
        mPxcCallback.onReceiveStopService();
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
