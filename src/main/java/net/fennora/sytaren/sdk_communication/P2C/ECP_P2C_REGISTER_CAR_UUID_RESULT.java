package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a head unit's registration, sent to the car: passed or not, error code and message, the
 * head unit id, its vendor set and the licence the server gave.
 */
public class ECP_P2C_REGISTER_CAR_UUID_RESULT extends SendCmdProcessor {
    public static final String TAG = "ECP_P2C_REGISTER_CAR_UUID_RESULT";
    public static final int CMD = 0x000201D0;

    private String mClientSet = null;
    private int errCode;
    private String hardwareId;
    private String errMessage;
    private String license;
    private boolean isOK;

    public ECP_P2C_REGISTER_CAR_UUID_RESULT(@NonNull Context context) {
        super(context);
    }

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

    public void setInfo(String info) {
        this.mClientSet = info;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    @Override
    public int preRequest() {
        JSONObject object = new JSONObject();
        try {
            object.put("isOk", isOK);
            object.put("errCode", errCode);
            object.put("errMsg", errMessage);
            object.put("id", hardwareId);
            object.put("client_set", mClientSet);
            object.put("license", license);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCmdBaseReq.setByteData(object.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
