/*
 * Sends one integer action code as {"action": n}. setAction stores the code and preRequest writes
 * it into the request payload under the command code from getCMD.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_NOTIFY_DLAN_ACTION extends SendCmdProcessor {
    public static final String TAG = ECP_P2C_NOTIFY_DLAN_ACTION.class.getSimpleName();
    public final static int CMD = 0x000203B0;
    /**
     * Defaults to 0 if setAction is never called. This class defines no set of allowed action
     * values.
     */
    private int action;

    public ECP_P2C_NOTIFY_DLAN_ACTION(@NonNull Context context) {
        super(context);
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public int preRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("action", action);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
        // Written even after a failed put, in which case the payload is {}.
        mCmdBaseReq.setByteData(json.toString().getBytes());
        L.d(TAG, json.toString());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
