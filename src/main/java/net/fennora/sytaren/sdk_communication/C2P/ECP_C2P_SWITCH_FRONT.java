package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * The car brought the projection screen to the front.
 */
public class ECP_C2P_SWITCH_FRONT extends ReceiveCmdProcessor {
    public static final int CMD = 0x00010090;
    public static final String TAG = ECP_C2P_SWITCH_FRONT.class.getSimpleName();

    public ECP_C2P_SWITCH_FRONT(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        L.d(TAG, "receive");
        mPxcCallback.onReceiveSwitchFront();
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
