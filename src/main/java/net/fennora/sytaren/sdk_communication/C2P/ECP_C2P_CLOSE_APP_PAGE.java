/*
 * Parses the car's close-page request and calls IPxcCallback.onReceiveClosePage with its three
 * integer fields.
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
 * 车机请求关闭手机端页面，参数为 type、pageType、channel
 */
public class ECP_C2P_CLOSE_APP_PAGE extends ReceiveCmdProcessor {
    public static final String TAG = ECP_C2P_CLOSE_APP_PAGE.class.getSimpleName();
    public static final int CMD = 0x10720;

    public ECP_C2P_CLOSE_APP_PAGE(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }
    @Override
    public int getCMD() {
        return CMD;
    }

    @Override
    public int process() {
        String rev = "";
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            rev = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d(TAG, "receive:" + rev);
        if (rev.length() > 0) {
            try {
                JSONObject obj = new JSONObject(rev);
                // optInt gives 0 for any absent or non-numeric field, so the callback can receive
                // zeros.
                int type = obj.optInt("type");
                int pageType = obj.optInt("pageType");
                int channel = obj.optInt("channel");
                mPxcCallback.onReceiveClosePage(type, pageType, channel);
            } catch (JSONException e) {
                L.e(TAG, e);
                mProcessException = e;
                // Only a JSON parse failure returns the failure code; an empty payload and a
                // handled request both return 0.
                return -2147483647;
            }
        }
        return 0;
    }
}
