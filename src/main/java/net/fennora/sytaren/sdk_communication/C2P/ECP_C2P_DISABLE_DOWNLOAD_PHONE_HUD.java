package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * The car no longer takes the phone's head-up display data.
 */
public class ECP_C2P_DISABLE_DOWNLOAD_PHONE_HUD extends ReceiveCmdProcessor {
    public static final int CMD = 0x00010050;
    public static final String TAG = ECP_C2P_DISABLE_DOWNLOAD_PHONE_HUD.class.getSimpleName();

    public ECP_C2P_DISABLE_DOWNLOAD_PHONE_HUD(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        L.d(TAG, "receive");
        mPxcCallback.onReceiveDisableDownloadPhoneHud();
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
