/*
 * Handles an incoming link-state notification: process() decodes the UTF-8 JSON body, reads the
 * boolean "state" and the integer "netFlow", and passes both to onReceiveUploadNetLinkInfo.
 * getCMD() returns the public CMD constant.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车机通知互联状态
 */
public class ECP_C2P_UPLOAD_NET_LINK_INFO extends ReceiveCmdProcessor {
    public static final int CMD = 67328;
    public ECP_C2P_UPLOAD_NET_LINK_INFO(@NonNull IPxcCallback callback) {
        super(callback);
    }


    @Override
    public int process() {
        byte[] data;
        String result = "";
        // mCmdBaseReqWithData must be set before process() runs, because it is dereferenced here
        // without a null check; a null or zero-length body leaves result empty and process returns
        // 0 without a callback.
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            data = mCmdBaseReqWithData.getByteData();
            result = new String(data, 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.v(TAG, "receive: " + result);
        if (result.length() > 0) {
            try {
                JSONObject json = new JSONObject(result);
                // Missing keys fall back to false and 0, so {"state":true} reports (true, 0).
                boolean state = json.optBoolean("state");
                int netFlow = json.optInt("netFlow");
                mPxcCallback.onReceiveUploadNetLinkInfo(state, netFlow);
            } catch (JSONException e) {
                L.e(TAG, e);
                // Malformed JSON stores the exception, skips the callback and returns the negative
                // error code.
                mProcessException = e;
                return -2147483647;
            }
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
