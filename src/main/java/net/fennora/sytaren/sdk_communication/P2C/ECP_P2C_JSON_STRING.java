/*
 * Reports the phone's signal strength as one JSON string field. setPhoneSignal joins the level and
 * total into a comma-separated pair, and preRequest writes {"phoneSignal": "level,total"} as the
 * request bytes. toString shows the same stored string.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_JSON_STRING extends SendCmdProcessor {
    public static final int CMD = 0x00020160;
    public static final String TAG = ECP_P2C_JSON_STRING.class.getSimpleName();

    private String phoneSignal;

    public ECP_P2C_JSON_STRING(@NonNull Context context) {
        super(context);
    }

    public void setPhoneSignal(int level, int total) {
        // Joins the two ints without spaces, so setPhoneSignal(3, 5) stores "3,5".
        this.phoneSignal = level + "," + total;
    }

    @Override
    public int preRequest() throws Exception {
        JSONObject json = new JSONObject();
        try {
            // If setPhoneSignal was never called, phoneSignal is null and put removes the key, so
            // the payload is {}.
            json.put("phoneSignal", phoneSignal);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
        mCmdBaseReq.setByteData(json.toString().getBytes());
        return 0;
    }

    @Override
    public String toString() {
        // Prints the raw field, showing null when the signal was never set.
        return super.toString() + " {phoneSignal:" + phoneSignal + "}";
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
