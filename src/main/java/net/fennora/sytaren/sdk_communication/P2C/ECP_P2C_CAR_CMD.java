/*
 * Sends a voice-driven car control request, command 0x020230, as JSON with the keys FunId, RegCmd
 * and VrText taken from the three string fields. The setters fill those fields, and preRequest
 * reads them through the getters.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  语言汽车控制指令
 */
public class ECP_P2C_CAR_CMD extends SendCmdProcessor {
    public static final String TAG = ECP_P2C_CAR_CMD.class.getSimpleName();
    public static final int CMD = 0x020230;

    // 功能 ID
    private String FunId;
    // 指令 ID
    private String RegCmd;
    // 语义文本
    private String VrText;

    public ECP_P2C_CAR_CMD(@NonNull Context context) {
        super(context);
    }
    public String getFunId() {
        return FunId;
    }

    public String getRegCmd() {
        return RegCmd;
    }

    public String getVrText() {
        return VrText;
    }

    public void setFunId(String FunId) {
        this.FunId = FunId;
    }

    public void setRegCmd(String regCmd) {
        RegCmd = regCmd;
    }

    public void setVrText(String vrText) {
        VrText = vrText;
    }


    @Override
    public int preRequest() {
        // JSONObject.put with a null value removes the key, so an unset field is left out of the
        // body; if only FunId is set, the body holds only FunId.
        JSONObject object = new JSONObject();
        try {
            object.put("FunId", getFunId());
            object.put("RegCmd", getRegCmd());
            object.put("VrText", getVrText());
            // The payload is logged before sending; a JSONException is only logged, and whatever
            // was already put is still sent.
            L.d(TAG,  object.toString());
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
