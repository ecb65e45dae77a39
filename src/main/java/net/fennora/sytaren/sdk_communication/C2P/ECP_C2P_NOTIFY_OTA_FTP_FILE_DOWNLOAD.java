/*
 * Receives a car notice about an OTA FTP file download. The payload is decoded as UTF-8, logged,
 * parsed as JSON, and the entire object is passed to onReceiveNotifyOtaFtpFileDownload; the
 * callback interprets its keys.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_NOTIFY_OTA_FTP_FILE_DOWNLOAD extends ReceiveCmdProcessor {

    public ECP_C2P_NOTIFY_OTA_FTP_FILE_DOWNLOAD(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        String jsonData = "";
        // A missing request or a null payload leaves jsonData empty, so the callback is skipped
        // and 0 is returned.
        if (mCmdBaseReqWithData != null) {
            byte[] buf = mCmdBaseReqWithData.getByteData();
            if (buf != null) {
                jsonData = new String(buf, 0, mCmdBaseReqWithData.getByteDataLength(),
                        StandardCharsets.UTF_8);
            }
        }

        L.d(TAG, "receive:" + jsonData);

        if (jsonData.length() > 0) {
            try {
                JSONObject jObj = new JSONObject(jsonData);
                mPxcCallback.onReceiveNotifyOtaFtpFileDownload(jObj);

            } catch (JSONException e) {
                L.e(TAG, e);
                mProcessException = e;
                // Invalid JSON sets mProcessException and returns the -2147483647 error code.
                return -2147483647;
            }
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return 0x104D0;
    }
}
