package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * The car asks the phone to upload its position.
 */
public class ECP_C2P_UPLOAD_GPS_INFO extends ReceiveCmdProcessor {
    public static final int CMD = 0x000100C0;
    public static final String TAG = ECP_C2P_UPLOAD_GPS_INFO.class.getSimpleName();

    public ECP_C2P_UPLOAD_GPS_INFO(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        L.d(TAG, "receive");
        mPxcCallback.onReceiveUploadGpsInfo();
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
