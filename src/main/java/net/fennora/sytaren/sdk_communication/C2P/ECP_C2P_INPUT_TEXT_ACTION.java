/*
 * Handles command 0x00010500. It forwards an editor action id and a key code from the car's JSON
 * payload to mPxcCallback.onReceiveInputTextAction. An empty payload returns 0 without a callback;
 * malformed JSON is logged, stored in mProcessException and returns -2147483647.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_INPUT_TEXT_ACTION extends ReceiveCmdProcessor {
    public static final int CMD = 0x00010500;

    public ECP_C2P_INPUT_TEXT_ACTION(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @Override
    public int process() {
        String json = "";

        // A null request or null data leaves json empty; a non-null buffer is decoded for
        // getByteDataLength bytes.
        if (null != mCmdBaseReqWithData && null != mCmdBaseReqWithData.getByteData()) {
            json = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }

        L.d(TAG, "receive:" + json);

        if (json.length() > 0) {
            try {
                JSONObject mJsonObj = new JSONObject(json);

                // Both values default to 0 when absent, so a payload of {} still triggers the
                // callback with (0, 0).
                int actionId = mJsonObj.optInt("actionId");
                int keyCode = mJsonObj.optInt("keyCode");

                mPxcCallback.onReceiveInputTextAction(actionId, keyCode);
            } catch (JSONException e) {
                L.e(TAG, e);
                mProcessException = e;
                return -2147483647;
            }
        }

        return 0;
    }
}
