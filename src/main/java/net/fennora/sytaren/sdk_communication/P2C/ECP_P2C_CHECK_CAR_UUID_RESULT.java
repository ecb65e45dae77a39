/*
 * Reports the result of a device identifier check to the head unit with command 0x020180. The
 * setters fill the fields, and preRequest encodes them as JSON with isOk, errCode, errMsg, id and
 * client_set.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  设备识别码验证结果 ,发送至车机端
 */
public class ECP_P2C_CHECK_CAR_UUID_RESULT extends SendCmdProcessor {
    public static final String TAG = "ECP_P2C_CHECK_CAR_UUID_RESULT";
    public static final int CMD = 0x020180;

    /**
     * Set through setInfo and sent as client_set; it stays null if setInfo is not called.
     */
    private String mClientSet = null;
    private int errCode;
    private String hardwareId;
    private String errMessage;

    private boolean isOK;

    public void setOK(boolean OK) {
        isOK = OK;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public ECP_P2C_CHECK_CAR_UUID_RESULT(@NonNull Context context) {
        super(context);
    }

    @Override
    public int preRequest() {
        // isOk and errCode are always present, defaulting to false and 0. errMsg, id and
        // client_set drop out while null, because put with a null value removes the key, but an
        // empty string is kept.
        JSONObject object = new JSONObject();
        try {
            object.put("isOk", isOK);
            object.put("errCode", errCode);
            object.put("errMsg", errMessage);
            object.put("id", hardwareId);
            object.put("client_set", mClientSet);
        } catch (JSONException e) {
            // The error is only printed, and the body is still built from the keys already put.
            e.printStackTrace();
        }
        mCmdBaseReq.setByteData(object.toString().getBytes());
        return 0;
    }

    public void setInfo(String info) {
        this.mClientSet = info;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

}
