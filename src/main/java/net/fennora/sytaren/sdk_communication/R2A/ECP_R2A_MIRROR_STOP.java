package net.fennora.sytaren.sdk_communication.R2A;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * The car stops showing the projected screen.
 */
public class ECP_R2A_MIRROR_STOP extends ReceiveCmdProcessor {
    public static final int CMD = 0x00030030;
    public static final String TAG = ECP_R2A_MIRROR_STOP.class.getSimpleName();

    public ECP_R2A_MIRROR_STOP(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        L.d(TAG, "receive");
        mPxcCallback.onReceiveRvMirrorStop();
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
