/*
 * Handles an incoming command whose body is UTF-8 JSON. process() decodes the body, reads the
 * integer "theme" field and passes it to onReceiveUploadCarTheme, and getCMD() reports the command
 * code this processor answers.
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

/**
 * 车机上传主题
 */
public class ECP_C2P_UPLOAD_CAR_THEME extends ReceiveCmdProcessor {
    public ECP_C2P_UPLOAD_CAR_THEME(@NonNull IPxcCallback callback) {
        super(callback);
    }


    @Override
    public int process() {
        CmdBaseHead mCmdBaseReqWithData = this.mCmdBaseReqWithData;
        byte[] data = null;
        String result = "";
        // If there is no request or no byte array, result stays empty, so nothing is parsed, the
        // callback is not called and 0 is returned; only the first getByteDataLength bytes are
        // decoded.
        if (mCmdBaseReqWithData != null && (data = mCmdBaseReqWithData.getByteData()) != null) {
            result = new String(data, 0, this.mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d("ECP_C2P_UPLOAD_CAR_THEME", "receive:" + result);
        if (result.length() > 0) {
            try {
                JSONObject json = new JSONObject(result);
                // optInt gives 0 when "theme" is absent or not numeric, so a body of {} still
                // reports theme 0.
                int theme = json.optInt("theme");
                mPxcCallback.onReceiveUploadCarTheme(theme);
            } catch (JSONException e) {
                L.e("ECP_C2P_UPLOAD_CAR_THEME", e);
                // For malformed JSON the exception is kept for the caller, the callback is skipped
                // and the negative error code is returned.
                mProcessException = e;
                return -2147483647;
            }
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return 67344;
    }
}
