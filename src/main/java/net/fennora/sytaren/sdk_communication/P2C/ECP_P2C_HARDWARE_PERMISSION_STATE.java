/*
 * Sends a permission state code, fixed at construction, as the payload {"state": data, "msg": ""}.
 * preRequest writes that payload and getCMD gives the command code it travels under.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_HARDWARE_PERMISSION_STATE extends SendCmdProcessor {
    public static final int CMD = 0x000204C0;
    public static final String TAG = ECP_P2C_HARDWARE_PERMISSION_STATE.class.getSimpleName();

    private final int data;

    public ECP_P2C_HARDWARE_PERMISSION_STATE(@NonNull Context context, int data) {
        super(context);
        this.data = data;
    }

    @Override
    public int preRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("state", data);
            // msg is always sent, and always as an empty string.
            json.put("msg", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a failed put, so the payload then holds only the keys added before the
        // failure.
        mCmdBaseReq.setByteData(json.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
