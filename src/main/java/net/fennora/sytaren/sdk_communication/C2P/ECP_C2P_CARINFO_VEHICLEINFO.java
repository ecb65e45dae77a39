/*
 * Extracts the serial number from the "tbox" object of a UTF-8 JSON vehicle-info payload and hands
 * it to the callback.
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

public class ECP_C2P_CARINFO_VEHICLEINFO extends ReceiveCmdProcessor {
    public ECP_C2P_CARINFO_VEHICLEINFO(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        String result = "";
        CmdBaseHead cmdBaseReqWithData = mCmdBaseReqWithData;
        // The request is null-checked before reading; a null byte array leaves result empty, so
        // nothing is parsed.
        if (null != cmdBaseReqWithData) {
            byte[] data = cmdBaseReqWithData.getByteData();
            if (data != null) {
                result = new String(data, 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
            }
        }
        L.d(TAG, "receive:" + result);
        if (result.length() > 0) {
            try {
                JSONObject json = new JSONObject(result);
                JSONObject tbox = json.optJSONObject("tbox");
                // Messages without a "tbox" object are accepted with no callback; inside it, a
                // missing "sn" is passed on as an empty string.
                if(tbox != null){
                    String sn = tbox.optString("sn");
                    mPxcCallback.onReceiveCarVehicleInfo(sn);
                }
            } catch (JSONException e) {
                L.e(TAG, e);
                // The parse error is kept for the caller and signalled by returning -2147483647.
                mProcessException = e;
                return -2147483647;
            }
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return 66224;
    }
}
