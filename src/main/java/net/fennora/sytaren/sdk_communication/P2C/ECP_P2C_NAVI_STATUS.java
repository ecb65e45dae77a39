/*
 * Tells the head unit whether the map is currently navigating, as the class comment says.
 * setNaviStatus stores the flag and preRequest sends it as a JSON boolean under the command code
 * from getCMD.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> Description :告知车机当前地图是否在导航中
 */

public class ECP_P2C_NAVI_STATUS extends SendCmdProcessor {
    public static final String TAG = ECP_P2C_NAVI_STATUS.class.getSimpleName();
    public final static int CMD = 0x000201E0;

    /**
     * Defaults to false, so without a setNaviStatus call the payload reports no navigation.
     */
    private boolean isNaving;

    public ECP_P2C_NAVI_STATUS(@NonNull Context context) {
        super(context);
    }

    public void setNaviStatus(boolean isNaving) {
        this.isNaving = isNaving;
    }

    @Override
    public int preRequest() {
        JSONObject json = new JSONObject();
        try {
            // Written as a JSON boolean, for example {"status":true}, not as 0 or 1.
            json.put("status", isNaving);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
        mCmdBaseReq.setByteData(json.toString().getBytes());
        // Logs after the payload is set, so the log line matches the bytes just stored.
        L.d(TAG, json.toString());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
