/*
 * Handles the car's request to play TTS text. The JSON payload's "text" and "level" go to
 * onPxcForCarReceiveTTS, and on success the response body is set to an empty JSON object. Any
 * throwable is caught and turned into the error code.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONObject;

public class ECP_C2P_PLAY_CAR_TTS extends ReceiveCmdProcessor {
    public static final int CMD = 0x104E0;

    public ECP_C2P_PLAY_CAR_TTS(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {

        JSONObject jOut = new JSONObject();
        try {

            String jsonData = "";
            // Without a payload the callback is skipped, but the empty reply is still sent and 0
            // is returned.
            if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
                jsonData = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
            }
            L.d(TAG, "receive:" + jsonData);

            if (jsonData.length() > 0) {
                JSONObject jObj = new JSONObject(jsonData);
                // getString throws when "text" is missing, so the whole request then fails through
                // the catch below.
                String text = jObj.getString("text");
                // optInt gives 0 when "level" is absent.
                Integer inttype = jObj.optInt("level");
                int type = inttype == null ? 0 : inttype;
                mPxcCallback.onPxcForCarReceiveTTS(text, type);
            }

        } catch (Throwable e) {
            L.e(TAG, e);
            mProcessException = e;
            // On failure no response body is set; the error is kept in mProcessException and
            // -2147483647 is returned.
            return -2147483647;
        }

        L.d(TAG, "reply:" + jOut.toString());
        // The reply is always the empty object "{}".
        mCmdResp.setByteData(jOut.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
