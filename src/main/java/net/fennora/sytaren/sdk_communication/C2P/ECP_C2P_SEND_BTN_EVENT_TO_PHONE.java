/*
 * Forwards a button event from the client: it parses integer "code" and "type" fields out of a
 * UTF-8 JSON payload and passes them to onReceiveSendBtnEventToPhone. An empty payload returns 0
 * with no callback. Malformed JSON stores the exception and returns the error value.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_SEND_BTN_EVENT_TO_PHONE extends ReceiveCmdProcessor {

    public static final String TAG = ECP_C2P_SEND_BTN_EVENT_TO_PHONE.class.getSimpleName();
    public static final int CMD = 0x10350;

    public ECP_C2P_SEND_BTN_EVENT_TO_PHONE(@NonNull IPxcCallback callback) {
        super(callback);
    }

    @Override
    public int process() {
        String receiveData = "";
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            receiveData = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d(TAG, "receive:" + receiveData);
        if (receiveData.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(receiveData);
                // optInt returns 0 for a missing or non-numeric field, so {"code":3} reaches the
                // callback as code 3 with type 0.
                int code = jsonObject.optInt("code");
                int type = jsonObject.optInt("type");
                mPxcCallback.onReceiveSendBtnEventToPhone(code, type);
            } catch (JSONException e) {
                L.e(TAG, e);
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
