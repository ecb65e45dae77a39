/*
 * Sends the result of starting an OTA FTP service to the peer as JSON with code 0x00020280.
 * Callers fill in the success flag, the data and control ports and the error details through the
 * setters. preRequest then writes them as isOk, dataPort, ctrlPort, errCode and errMsg.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_START_OTA_FTP_SERVICE_RESULT extends SendCmdProcessor {

    public static final int CMD = 0x00020280;
    /**
     * Fields that are never set go out as false or 0.
     */
    private int mErrCode;
    private String mErrMsg;
    private boolean mResult;
    private int mDataPort;
    private int mCtrlPort;

    public ECP_P2C_START_OTA_FTP_SERVICE_RESULT(@NonNull Context context) {
        super(context);
    }

    public boolean ismResult() {
        return mResult;
    }

    public void setmResult(boolean mResult) {
        this.mResult = mResult;
    }

    public int getmDataPort() {
        return mDataPort;
    }

    public void setmDataPort(int mDataPort) {
        this.mDataPort = mDataPort;
    }

    public int getmCtrlPort() {
        return mCtrlPort;
    }

    public void setmCtrlPort(int mCtrlPort) {
        this.mCtrlPort = mCtrlPort;
    }

    public int getmErrCode() {
        return mErrCode;
    }

    public void setmErrCode(int mErrCode) {
        this.mErrCode = mErrCode;
    }

    public String getmErrMsg() {
        return mErrMsg;
    }

    public void setmErrMsg(String mErrMsg) {
        this.mErrMsg = mErrMsg;
    }


    @Override
    public int preRequest() throws Exception {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isOk", mResult);
            jsonObject.put("dataPort", mDataPort);
            jsonObject.put("ctrlPort", mCtrlPort);
            jsonObject.put("errCode", mErrCode);
            // A null mErrMsg makes put remove the key, so errMsg is then absent from the JSON
            // rather than written as null.
            jsonObject.put("errMsg", mErrMsg);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
        mCmdBaseReq.setByteData(jsonObject.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
