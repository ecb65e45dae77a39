/*
 * Sends command 0x020240 with the body {"status": true} or {"status": false}. The flag is set
 * through the chainable setSettingStatus before preRequest encodes it.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_AUTO_START_SETTING extends SendCmdProcessor {
    public static final String TAG = ECP_P2C_AUTO_START_SETTING.class.getSimpleName();

    public static final int CMD = 0x020240;

    private boolean mStatus;

    public ECP_P2C_AUTO_START_SETTING(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns this so the setting call and the send can be chained; the flag stays false if it is
     * never set.
     */
    public ECP_P2C_AUTO_START_SETTING setSettingStatus(boolean status) {
        mStatus = status;
        return this;
    }

    @Override
    public int preRequest() {
        JSONObject object = new JSONObject();
        // A JSONException is only logged, and the body then goes out as {}.
        try {
            object.put("status", mStatus);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
        mCmdBaseReq.setByteData(object.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

}
