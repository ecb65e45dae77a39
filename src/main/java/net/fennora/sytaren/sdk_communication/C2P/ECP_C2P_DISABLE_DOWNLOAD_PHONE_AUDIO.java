package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * The car no longer takes the phone's audio streams.
 */
public class ECP_C2P_DISABLE_DOWNLOAD_PHONE_AUDIO extends ReceiveCmdProcessor {
    public static final int CMD = 0x00010030;
    public static final String TAG = ECP_C2P_DISABLE_DOWNLOAD_PHONE_AUDIO.class.getSimpleName();

    public ECP_C2P_DISABLE_DOWNLOAD_PHONE_AUDIO(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        L.d(TAG, "receive");
        mPxcCallback.onReceiveDisableDownloadPhoneAudio();
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
