/*
 * Handles command 0x000104F0. It passes the car-side input text from the JSON payload to
 * mPxcCallback.onReceiveInputTextChange. An empty payload returns 0 with no callback; malformed
 * JSON is logged, stored in mProcessException and returns -2147483647.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_INPUT_TEXT_CHANGE extends ReceiveCmdProcessor {
    public static final int CMD = 0x000104F0;

    public ECP_C2P_INPUT_TEXT_CHANGE(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int getCMD() {
        return CMD;
    }


    @Override
    public int process() {
        String json = "";

        // A null request or null data leaves json empty; otherwise getByteDataLength bytes are
        // decoded as UTF-8.
        if (null != mCmdBaseReqWithData && null != mCmdBaseReqWithData.getByteData()) {
            json = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }

        L.d(TAG, "receive:" + json);

        if (json.length() > 0) {
            try {
                JSONObject mJsonObj = new JSONObject(json);

                // optString gives an empty string when text is absent, so {} forwards "" exactly
                // as a cleared field would.
                String text = mJsonObj.optString("text");

                mPxcCallback.onReceiveInputTextChange(text);
            } catch (JSONException e) {
                L.e(TAG, e);
                mProcessException = e;
                return -2147483647;
            }
        }

        return 0;
    }
}
