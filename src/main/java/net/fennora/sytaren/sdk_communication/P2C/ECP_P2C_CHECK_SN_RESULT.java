/*
 * Reports the result of a serial number check to the head unit with command 0x0201C0. The setters
 * fill the fields, and preRequest encodes them as JSON with isOk, errCode, errMsg, id (the serial
 * number) and client_set.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  序列号验证结果
 *  发送至车机
 */
public class ECP_P2C_CHECK_SN_RESULT extends SendCmdProcessor {
    public static final String TAG = "ECP_P2C_CHECK_SN_RESULT";
    public static final int CMD = 0x0201C0;
    /**
     * Set through setInfo and sent as client_set; it stays null if setInfo is not called.
     */
    private String client_set = null;
    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    private int errCode;
    private String sn;
    private String errMessage;
    private boolean isOK;

    public void setOK(boolean OK) {
        isOK = OK;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public void setSN(String sn) {
        this.sn = sn;
    }

    public ECP_P2C_CHECK_SN_RESULT(@NonNull Context context) {
        super(context);
    }

    @Override
    public int preRequest() {
        // isOk and errCode are always present, defaulting to false and 0. errMsg, id and
        // client_set are left out while null, because put with a null value removes the key.
        JSONObject object = new JSONObject();
        try {
            object.put("isOk", isOK);
            object.put("errCode", errCode);
            object.put("errMsg", errMessage);
            object.put("id", sn);
            object.put("client_set", client_set);
        } catch (JSONException e) {
            // The error is only printed, and the keys already put are still sent.
            e.printStackTrace();
        }
        mCmdBaseReq.setByteData(object.toString().getBytes());
        return 0;
    }

    public void setInfo(String info) {
        this.client_set = info;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
