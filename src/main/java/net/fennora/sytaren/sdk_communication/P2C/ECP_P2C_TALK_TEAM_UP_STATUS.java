/*
 * Sends a status integer to the peer as JSON with code 0x00020490; for example,
 * setStatus(STATE_ENTER_TEAM) produces {"status":1}.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_TALK_TEAM_UP_STATUS extends SendCmdProcessor {

    public static final String TAG = ECP_P2C_TALK_TEAM_UP_STATUS.class.getSimpleName();

    /**
     * These are the expected values for status, but setStatus stores any int without checking it
     * against them.
     */
    public static final int STATE_EXIT_TEAM = 0;
    public static final int STATE_ENTER_TEAM = 1;

    public static final int CMD = 0x00020490;

    /**
     * Defaults to 0, which equals STATE_EXIT_TEAM, when setStatus is never called.
     */
    private int status;

    public ECP_P2C_TALK_TEAM_UP_STATUS(@NonNull Context context){
        super(context);
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int preRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
        L.d(TAG,"ECP_P2C_TALK_TEAM_UP_STATUS: " + jsonObject);
        mCmdBaseReq.setByteData(jsonObject.toString().getBytes());
        return 0;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString() +",status:" + status;
    }
}
