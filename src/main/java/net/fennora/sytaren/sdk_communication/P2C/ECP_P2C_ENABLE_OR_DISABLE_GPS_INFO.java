/*
 * Builds a command that turns GPS info on or off. The flag given to the constructor is written by
 * preRequest as a one-key JSON object, {"enable": true} or {"enable": false}. That JSON becomes
 * the request's byte payload, and getCMD supplies the command code it is sent under.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_ENABLE_OR_DISABLE_GPS_INFO extends SendCmdProcessor {
    public final static int CMD = 0x00020390;
    public static final String TAG = ECP_P2C_ENABLE_OR_DISABLE_GPS_INFO.class.getSimpleName();
    /**
     * Fixed at construction, since no setter exists, so every preRequest call sends the same
     * value.
     */
    private boolean enable;

    public ECP_P2C_ENABLE_OR_DISABLE_GPS_INFO(@NonNull Context context, boolean enable) {
        super(context);
        this.enable = enable;
    }

    @Override
    public int preRequest() {
        try {
            JSONObject json = new JSONObject();
            json.put("enable", enable);
            String data = json.toString();
            L.d(TAG, data);
            mCmdBaseReq.setByteData(data.getBytes());
        } catch (JSONException e) {
            // If put throws, the error is only logged, no payload is set, and 0 is still returned.
            L.e(TAG, e);
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
