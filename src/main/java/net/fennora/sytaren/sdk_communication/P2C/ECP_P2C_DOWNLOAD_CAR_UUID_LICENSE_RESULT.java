/*
 * Reports the result of downloading the license file for the head unit's identifier, with command
 * 0x020190. The setters fill the fields, and preRequest encodes them as JSON, adding some keys
 * only when they are non-empty.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  下载车机唯一识别码授权文件
 */
public class ECP_P2C_DOWNLOAD_CAR_UUID_LICENSE_RESULT extends SendCmdProcessor {
    public static final String TAG = "ECP_P2C_DOWNLOAD_CAR_UUID_LICENSE_RESULT";
    public static final int CMD = 0x020190;

    private String client_set;
    private boolean isOK;
    private int errCode;
    private String license;
    private String hardwareId;
    private String errMessage;

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setOK(boolean OK) {
        isOK = OK;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public ECP_P2C_DOWNLOAD_CAR_UUID_LICENSE_RESULT(@NonNull Context context) {
        super(context);
    }

    @Override
    public int preRequest() {
        // isOk and errCode are always sent, and id is sent unless null. errMsg, license and
        // client_set are added only when non-empty. For example, OK true, errCode 0, license "abc"
        // and nothing else set give {"isOk":true,"errCode":0,"license":"abc"}.
        JSONObject object = new JSONObject();
        try {
            object.put("isOk", isOK);
            object.put("errCode", errCode);
            object.put("id", hardwareId);
            if (!TextUtils.isEmpty(errMessage)) {
                object.put("errMsg", errMessage);
            }
            if (!TextUtils.isEmpty(license)) {
                object.put("license", license);
            }
            if (!TextUtils.isEmpty(client_set)) {
                object.put("client_set", client_set);
            }
            // setByteData sits inside the try, so a JSONException skips it and no new body is set
            // by this call.
            mCmdBaseReq.setByteData(object.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Stored as client_set and sent only when it is non-empty.
     */
    public void setInfo(String info) {
        this.client_set = info;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

}
