package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

/**
 * The car asks for the list of the phone's pages.
 */
public class ECP_C2P_GET_PAGE_LIST extends ReceiveCmdProcessor {
    public static final int CMD = 0x000100A0;
    public static final String TAG = ECP_C2P_GET_PAGE_LIST.class.getSimpleName();

    public ECP_C2P_GET_PAGE_LIST(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        L.d(TAG, "receive");
        mPxcCallback.onReceiveGetPageList();
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
