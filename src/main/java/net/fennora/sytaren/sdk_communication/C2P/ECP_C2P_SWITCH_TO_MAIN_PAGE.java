package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * The car asks the phone to show its main page.
 */
public class ECP_C2P_SWITCH_TO_MAIN_PAGE extends ReceiveCmdProcessor {
    public static final int CMD = 0x00010070;
    public static final String TAG = ECP_C2P_SWITCH_TO_MAIN_PAGE.class.getSimpleName();

    public ECP_C2P_SWITCH_TO_MAIN_PAGE(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        L.d(TAG, "receive");
        mPxcCallback.onReceiveSwitchToMainPage();
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
