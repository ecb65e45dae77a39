/*
 * Answers the car's query on whether the app can use networking. It asks IPxcCallback and writes
 * {"status":1} or {"status":0} into the response bytes.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_CHECK_APP_NETWORKING_CAPABILITY extends ReceiveCmdProcessor {
    public static final String TAG = ECP_C2P_CHECK_APP_NETWORKING_CAPABILITY.class.getSimpleName();
    public static final int CMD = 0x10750;

    @Nullable private JSONObject reply;
    public ECP_C2P_CHECK_APP_NETWORKING_CAPABILITY(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @Override
    public int process() {
        // The reply is rebuilt on each call and kept in a field so toString can show the last one;
        // it is null before the first process().
        reply = new JSONObject();
        try {
            boolean support = mPxcCallback.onReceiveCheckAppNetworkingCapability();
            reply.put("status", support ? 1 : 0);
        } catch (JSONException e) {
            L.e(TAG, e);
            mProcessException = e;
            return -2147483647;
        }
        // getBytes() uses the platform default charset; on the failure path above, the response
        // data is left untouched.
        mCmdResp.setByteData(reply.toString().getBytes());
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + " " + reply;
    }
}
