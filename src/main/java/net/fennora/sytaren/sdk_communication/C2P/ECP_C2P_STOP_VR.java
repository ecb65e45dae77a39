package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * The car asks the phone to stop the voice assistant.
 */
public class ECP_C2P_STOP_VR extends ReceiveCmdProcessor {
    public static final int CMD = 0x00010080;
    public static final String TAG = ECP_C2P_STOP_VR.class.getSimpleName();

    public ECP_C2P_STOP_VR(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        L.d(TAG, "receive");
        mPxcCallback.onReceiveStopVR();
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
