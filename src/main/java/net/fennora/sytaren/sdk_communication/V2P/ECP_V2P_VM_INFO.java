/*
 * Handles incoming command 0x01050010: it reads a "version" string from the JSON payload and
 * answers with whether the virtual machine launches by default. The parsed version is kept for
 * getVersion, and the reply is written into mCmdResp. Malformed JSON records the exception in
 * mProcessException and returns -2147483647 before any reply is set.
 */
package net.fennora.sytaren.sdk_communication.V2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_V2P_VM_INFO extends ReceiveCmdProcessor {

    /**
     * Only changes when a non-empty payload parses, so it stays null for an empty payload.
     */
    private String mVersion;

    public ECP_V2P_VM_INFO(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        String request = "";
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            request = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d(TAG, "receive:" + request);
        if (request.length() > 0) {
            try {
                JSONObject requestJson = new JSONObject(request);
                // optString gives "" when the key is missing, so a parsed payload never leaves
                // mVersion null.
                mVersion = requestJson.optString("version");
            } catch (JSONException je) {
                L.e(TAG, je);
                mProcessException = je;return -2147483647;
            }
        }
        // The reply is built even for an empty payload, because only a parse failure returns
        // early.
        JSONObject responseJson = new JSONObject();
        try {
            responseJson.put("useVirtualMachine", SpUtil.isDefaultLaunchVirtualMachine(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encodes with the platform default charset; the reply is, for example,
        // {"useVirtualMachine":true}.
        mCmdResp.setByteData(responseJson.toString().getBytes());
        return 0;
    }

    public String getVersion() {
        return mVersion;
    }

    @Override
    public int getCMD() {
        return 0x01050010;
    }
}
