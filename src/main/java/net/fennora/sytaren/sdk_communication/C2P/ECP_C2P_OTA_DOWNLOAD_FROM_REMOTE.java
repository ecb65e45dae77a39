/*
 * Receives a car request to download OTA data from a remote source. It decodes the UTF-8 payload,
 * logs it, parses it as JSON, and hands the whole object to onReceiveDownloadFromRemote.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_OTA_DOWNLOAD_FROM_REMOTE extends ReceiveCmdProcessor {
    public static final int CMD = 0x10650;

    public ECP_C2P_OTA_DOWNLOAD_FROM_REMOTE(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {

        String jsonData = "";
        if (mCmdBaseReqWithData != null) {

            byte[] buf = mCmdBaseReqWithData.getByteData();
            if (buf != null) {
                jsonData = new String(buf, 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
            }
        }

        L.d(TAG, "receive:" + jsonData);

        // An empty payload forwards nothing and counts as success.
        if (jsonData.length() > 0) {
            try {
                JSONObject jObj = new JSONObject(jsonData);
                mPxcCallback.onReceiveDownloadFromRemote(jObj);
            } catch (JSONException e) {
                L.e(TAG, e);
                mProcessException = e;
                // A JSON parse failure is recorded in mProcessException and signalled with
                // -2147483647.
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
