/*
 * Outgoing command whose preRequest() writes {"sendPlayEvent": flag} into the request body. The
 * flag is read when preRequest() runs, so setSendPlayEvent must be called before the send.
 * getInstance() lazily creates one shared instance from the first context it receives.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_ACQUIRE_BT_A2DP extends SendCmdProcessor {

    public static final String TAG = "ECP_P2C_ACQUIRE_BT_A2DP";
    public static final int CMD = 131600;
    /**
     * Created on the first getInstance call and kept for the life of the process; later context
     * arguments are ignored.
     */
    private static ECP_P2C_ACQUIRE_BT_A2DP sInstance;
    /**
     * Stored boxed but starts as false, and the setter only accepts a primitive, so
     * isSendPlayEvent's unboxing has a value to read.
     */
    private Boolean mSendPlayEvent = false;

    public boolean isSendPlayEvent() {
        return mSendPlayEvent;
    }

    public void setSendPlayEvent(boolean sendPlayEvent) {
        this.mSendPlayEvent = sendPlayEvent;
    }

    public static synchronized ECP_P2C_ACQUIRE_BT_A2DP getInstance(@NonNull Context context) {
        if (sInstance == null) sInstance = new ECP_P2C_ACQUIRE_BT_A2DP(context);
        return sInstance;
    }

    public ECP_P2C_ACQUIRE_BT_A2DP(@NonNull Context context) {
        super(context);
    }

    @Override
    public int preRequest() {
        if (mSendPlayEvent != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("sendPlayEvent",mSendPlayEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            mCmdBaseReq.setByteData(json.toString().getBytes());
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
