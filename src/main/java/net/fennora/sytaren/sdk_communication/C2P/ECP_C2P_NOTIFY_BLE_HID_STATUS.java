/*
 * Handles the car's BLE HID status notice. The payload is decoded as UTF-8 JSON, its integer
 * "status" is read, and that value goes to onReceiveNotifyBleHidStatus. The payload text stays in
 * a field so that toString can show it.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_NOTIFY_BLE_HID_STATUS extends ReceiveCmdProcessor {
    /**
     * Kept across calls, so a call whose payload is null or absent reprocesses the previous text.
     */
    public String jsonData = "";
    public static final int ECP_BLE_HID_STATUS_DEFAULT = 0;
    public static final int ECP_BLE_HID_STATUS_REGISTER_SUCC = 1;
    public static final int ECP_BLE_HID_STATUS_REGISTER_FAIL = 2;
    public static final int ECP_BLE_HID_STATUS_DISCONNECT = 3;

    public ECP_C2P_NOTIFY_BLE_HID_STATUS(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {

        if (mCmdBaseReqWithData != null) {

            byte[] buf = mCmdBaseReqWithData.getByteData();
            if (buf != null) {
                jsonData = new String(buf, 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
            }
        }

        if (jsonData.length() > 0) {
            try {

                // optInt gives 0 when "status" is missing or is not a number.
                int status = new JSONObject(jsonData).optInt("status");
                mPxcCallback.onReceiveNotifyBleHidStatus(status);

            } catch (JSONException e) {
                L.e("ECP_C2P_NOTIFY_BLE_HID_STATUS", e);
                mProcessException = e;
                // Malformed JSON is stored in mProcessException and reported as -2147483647, which
                // is Integer.MIN_VALUE + 1; the status callback is not called.
                return -2147483647;
            }

        }
        return 0;
    }


    @NonNull
    @Override
    public String toString() {
        return super.toString() + " " + jsonData;
    }

    @Override
    public int getCMD() {
        return 0x10760;
    }
}
