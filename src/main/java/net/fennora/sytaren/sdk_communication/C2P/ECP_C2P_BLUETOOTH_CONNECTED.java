/*
 * Decodes a UTF-8 JSON payload announcing a Bluetooth connection and passes the car and phone
 * device names and addresses to the callback.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_BLUETOOTH_CONNECTED extends ReceiveCmdProcessor {
    public static final int CMD = 66448;
    public static final String TAG = ECP_C2P_BLUETOOTH_CONNECTED.class.getSimpleName();
    public ECP_C2P_BLUETOOTH_CONNECTED(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        String result = "";
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            result = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d(TAG, "receive:" + result);
        if(result.length() > 0){
            try {
                JSONObject json = new JSONObject(result);
                // optString returns an empty string for a missing key, so partial messages still
                // reach the callback with blank fields.
                String carBtName = json.optString("carBtName");
                String carBtMac = json.optString("carBtMac");
                String phoneBtName = json.optString("phoneBtName");
                String phoneBtMac = json.optString("phoneBtMac");
                mPxcCallback.onReceiveBluetoothConnected(carBtName, carBtMac, phoneBtName, phoneBtMac);
            } catch (JSONException e) {
                L.e(TAG, e);
                // The exception is kept in mProcessException and -2147483647 is returned so the
                // caller can detect a malformed payload; an empty payload instead returns 0
                // without any callback.
                mProcessException = e;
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
