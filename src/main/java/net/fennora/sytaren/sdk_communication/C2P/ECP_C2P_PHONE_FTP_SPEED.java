/*
 * Receives the car's FTP transfer speeds. It reads "usbSpeed" and "wifiSpeed" from the JSON
 * payload and forwards both through onReceiveFtpSpeed. Units are whatever the car sends; no
 * conversion happens here.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_PHONE_FTP_SPEED extends ReceiveCmdProcessor {
    public static final int CMD = 0x10690;

    public ECP_C2P_PHONE_FTP_SPEED(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        String jsonData = "";
        // Requires a non-null payload longer than zero bytes; otherwise nothing is parsed and 0 is
        // returned.
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            jsonData = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(),
                    StandardCharsets.UTF_8);
        }

        if (jsonData.length() > 0) {
            try {
                JSONObject jObj = new JSONObject(jsonData);
                // A missing or non-numeric key becomes 0, so {"usbSpeed":5} forwards 5 and 0.
                int usbSpeed = jObj.optInt("usbSpeed");
                int wifiSpeed = jObj.optInt("wifiSpeed");
                mPxcCallback.onReceiveFtpSpeed(usbSpeed, wifiSpeed);
            } catch (JSONException e) {
                L.e("ECP_C2P_PHONE_FTP_SPEED", e);
                mProcessException = e;
                // Malformed JSON sets mProcessException and returns -2147483647 without calling
                // the callback.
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
