package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;

/**
 * Records that the client asked for voice-recognition tips and forwards the request to the
 * callback. The flag stays true until reset() clears it, so a caller can check through
 * isHasQuery() whether a query has arrived.
 */
public class ECP_C2P_QUERY_VR_TIPS extends ReceiveCmdProcessor {

    public static final int CMD = 0x10640;

    private boolean hasQuery = false;

    public ECP_C2P_QUERY_VR_TIPS(@NonNull IPxcCallback callback) {
        super(callback);
    }

    public boolean isHasQuery() {
        return hasQuery;
    }

    public void reset() {
        hasQuery = false;
    }

    @Override
    public int process() {
        // The flag is set before the callback so that the callback already sees isHasQuery() as
        // true.
        hasQuery = true;
        mPxcCallback.onReceiveQueryVrTips();
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
