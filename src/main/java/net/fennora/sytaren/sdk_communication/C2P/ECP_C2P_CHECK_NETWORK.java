/*
 * Answers the car's network check by asking IPxcCallback.onReceiveCheckNetwork. The reply is JSON
 * whose status is a boolean, unlike the 1/0 status of the networking-capability reply.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_CHECK_NETWORK extends ReceiveCmdProcessor {
    public static final String TAG = ECP_C2P_CHECK_NETWORK.class.getSimpleName();
    public static final int CMD = 0x10410;

    @Nullable private JSONObject reply;
    public ECP_C2P_CHECK_NETWORK(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @Override
    public int process() {
        // A fresh reply is built per call and held for toString; it is null until process() first
        // runs.
        reply = new JSONObject();
        try {
            boolean all_connected = mPxcCallback.onReceiveCheckNetwork();
            reply.put("status", all_connected);
        } catch (JSONException e) {
            L.e(TAG, e);
            mProcessException = e;
            return -2147483647;
        }
        // The reply is encoded with the platform default charset, and the failure path above skips
        // this write.
        mCmdResp.setByteData(reply.toString().getBytes());
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + " " + reply;
    }
}
