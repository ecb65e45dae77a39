/*
 * Parses the car's Bluetooth name, address and pin from a UTF-8 JSON payload and forwards all
 * three to the callback in one call.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_CAR_BLUETOOTH_INFO extends ReceiveCmdProcessor {
    public static final int CMD = 66560;
    public static final String TAG = ECP_C2P_CAR_BLUETOOTH_INFO.class.getSimpleName();
    public ECP_C2P_CAR_BLUETOOTH_INFO(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        String result = "";
        // Both a null array and a zero length leave result empty, which skips parsing and returns
        // 0.
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            result = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d(TAG, "receive:" + result);
        if(result.length() > 0){
            try {
                JSONObject json = new JSONObject(result);
                String name = json.optString("name");
                String address = json.optString("address");
                // Missing fields become empty strings through optString, so an incomplete message
                // still reaches the callback rather than failing.
                String pin = json.optString("pin");
                mPxcCallback.onReceiveBluetoothInfo(name, address, pin);
            } catch (JSONException e) {
                L.e(TAG, e);
                mProcessException = e;
                // On malformed JSON the exception is saved in mProcessException and -2147483647 is
                // returned.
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
