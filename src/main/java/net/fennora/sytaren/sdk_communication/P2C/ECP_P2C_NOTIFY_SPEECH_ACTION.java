/*
 * Tells the car whether to show or hide its voice-state indicator by sending the action set
 * through setAction as a JSON body.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提示当前是否可以说话
 */
public class ECP_P2C_NOTIFY_SPEECH_ACTION extends SendCmdProcessor {
    private static final String TAG = "ECP_P2C_NOTIFY_SPEECH_ACTION";
    public static final int CMD = 0x000203D0;

    public static final int ECP_SPEECH_ACTION_VR_TIPS_HIDE = 0;//隐藏语音状态指示
    public static final int ECP_SPEECH_ACTION_VR_TIPS_SHOW = 1;//显示语音状态指示

    /**
     * Defaults to 0, so a request sent without calling setAction hides the indicator.
     */
    private int action;

    /**
     * SOURCE retention means this only guides lint checks; setAction still stores any int at run
     * time.
     */
    @IntDef({ECP_SPEECH_ACTION_VR_TIPS_HIDE, ECP_SPEECH_ACTION_VR_TIPS_SHOW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TipsAction {
    }

    public ECP_P2C_NOTIFY_SPEECH_ACTION(@NonNull Context mContext) {
        super(mContext);
    }

    public void setAction(@TipsAction int action) {
        this.action = action;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @Override
    public int preRequest() {
        // The body is {"action":0} or {"action":1}, and it is logged after being handed to the
        // request.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("action", action);
        } catch (JSONException e) {
            L.e(TAG, e);
        }

        mCmdBaseReq.setByteData(requestBody.toString().getBytes());
        L.d(TAG, requestBody.toString());
        return 0;
    }
}
