/*
 * Parses a statistics key/value pair from UTF-8 JSON and forwards it to onReceiveStatistics.
 * Unlike the neighbouring handlers, it does not log the received payload.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_STATISTICS extends ReceiveCmdProcessor {

    public static final String TAG = ECP_C2P_STATISTICS.class.getSimpleName();
    public static final int CMD = 0x10370;

    public ECP_C2P_STATISTICS(@NonNull IPxcCallback callback) {
        super(callback);
    }

    @Override
    public int process() {
        String receiveData = "";
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            receiveData = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        if (receiveData.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(receiveData);
                String key = jsonObject.optString("key");
                // Both fields are read with optString, so a missing key reaches the callback as an
                // empty string rather than failing.
                String value = jsonObject.optString("value");
                mPxcCallback.onReceiveStatistics(key, value);
            } catch (JSONException e) {
                L.e(TAG, e);
                mProcessException = e;
                // Only malformed JSON ends here, and the exception is kept in mProcessException
                // for the caller.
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
