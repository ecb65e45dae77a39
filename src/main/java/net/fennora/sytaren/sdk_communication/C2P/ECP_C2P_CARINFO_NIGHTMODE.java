/*
 * Reads the car's night-mode flag from a UTF-8 JSON payload and forwards it to the callback.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.CmdBaseHead;
import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_CARINFO_NIGHTMODE extends ReceiveCmdProcessor {
    public ECP_C2P_CARINFO_NIGHTMODE(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        String result = "";
        CmdBaseHead cmdBaseReqWithData = mCmdBaseReqWithData;
        // The request itself is null-checked here; a zero length decodes to an empty string, which
        // the length check below then skips.
        if (null != cmdBaseReqWithData) {
            byte[] data = cmdBaseReqWithData.getByteData();
            if (data != null) {
                result = new String(data, 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
            }
        }
        L.d("ECP_C2P_CARINFO_NIGHTMODE", "receive:" + result);
        if (result.length() > 0) {
            try {
                JSONObject json = new JSONObject(result);
                // optBoolean yields false when "night" is absent or not a boolean, so such
                // messages are reported to the callback as false.
                Boolean night = json.optBoolean("night");
                mPxcCallback.onReceiveCarInfoNightMode(night);
            } catch (JSONException e) {
                L.e("ECP_C2P_CARINFO_NIGHTMODE", e);
                mProcessException = e;
                // Malformed JSON stores the exception and returns -2147483647 instead of 0.
                return -2147483647;
            }
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return 66048;
    }
}
