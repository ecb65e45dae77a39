/*
 * Reads an "enabled" flag from a JSON payload and stores it on the shared PXCForCar object from
 * PXCService, rather than notifying the callback. It also null-checks mCmdBaseReqWithData before
 * reading the bytes.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机推送通知到车机
 */
public class ECP_C2P_REQUEST_PHONE_SYSTEM_MESSAGE_NOTIFICATION extends ReceiveCmdProcessor {
    public static final int CMD = 0x10740;

    public ECP_C2P_REQUEST_PHONE_SYSTEM_MESSAGE_NOTIFICATION(@NonNull IPxcCallback callback) {
        super(callback);
    }

    @Override
    public int process() {
        String receiveData = "";
        if (mCmdBaseReqWithData != null) {
            byte[] data = mCmdBaseReqWithData.getByteData();
            if (data != null) {
                // An empty array decodes to an empty string, which skips the parsing below.
                receiveData = new String(data, 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
            }
        }
        L.d(TAG, "receive:" + receiveData);
        if (receiveData.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(receiveData);
                int enabled = jsonObject.optInt("enabled");
                // Only the value 1 enables; a missing key reads as 0, so both {} and {"enabled":2}
                // set false.
                PXCService.getInstance(mContext).getPXCForCar().setEnabledPhoneMsg(enabled == 1);
            } catch (JSONException e) {
                L.e(TAG, e);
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
