/*
 * Handles incoming command 0x0105001A, whose JSON payload lists page numbers under "page". The
 * numbers are copied into an int array and passed to onVmReceiveGetPageIcon. An empty payload or
 * an empty or missing array returns 0 without calling back; JSON that fails to parse returns
 * -2147483647, which equals Integer.MIN_VALUE + 1.
 */
package net.fennora.sytaren.sdk_communication.V2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECP_V2P_GET_PAGE_ICON extends ReceiveCmdProcessor {
    public ECP_V2P_GET_PAGE_ICON(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    public static final int CMD = 0x0105001A;

    public static final int ECP_ICON_FORMAT_PNG = 1;
    public static final int ECP_ICON_FORMAT_JPG = 2;

    @Override
    public int process() {
        String request = "";
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            request = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d("ECP_C2P_GET_PAGE_ICON", "receive:" + request);
        if (request.length() > 0) {
            JSONObject requestJson;
            try {
                requestJson = new JSONObject(request);
                JSONArray requestPageJsonArray = requestJson.optJSONArray("page");
                // optJSONArray returns null when "page" is missing or not an array, so both cases
                // skip the callback.
                if (requestPageJsonArray != null && requestPageJsonArray.length() > 0) {
                    int[] requestInts = new int[requestPageJsonArray.length()];
                    for (int i = 0; i < requestPageJsonArray.length(); i++) {
                        // optInt coerces numeric strings and yields 0 otherwise, so ["3","x"]
                        // becomes {3, 0}.
                        requestInts[i] = requestPageJsonArray.optInt(i);
                    }
                    mPxcCallback.onVmReceiveGetPageIcon(requestInts);
                }

            } catch (JSONException je) {
                je.printStackTrace();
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
