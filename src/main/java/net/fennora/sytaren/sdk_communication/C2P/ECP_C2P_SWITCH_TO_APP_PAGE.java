/*
 * Parses a page-switch request and passes its integer "type" and an optional "channel" to
 * onReceiveSwitchToAppPage. The type is not checked against the ECP_C2P_STANDARD_PAGES constants
 * that this class implements.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONObject;

public class ECP_C2P_SWITCH_TO_APP_PAGE extends ReceiveCmdProcessor implements ECP_C2P_STANDARD_PAGES{
    public static final int CMD = 0x103F0;

    public ECP_C2P_SWITCH_TO_APP_PAGE(@NonNull IPxcCallback callback) {
        super(callback);
    }

    @Override
    public int process() {
        String receiveData = "";
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            receiveData = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        L.d("ECP_C2P_SWITCH_TO_APP_PAGE", "receive:" + receiveData);
        if (receiveData.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(receiveData);
                // Without "type" nothing is called. For example, {"type":7} calls back with (7,
                // 0), because channel defaults to 0.
                if(jsonObject.has("type")) {
                    int channel = 0;
                    if (jsonObject.has("channel")) {
                        channel = jsonObject.getInt("channel");
                    }
                    mPxcCallback.onReceiveSwitchToAppPage(jsonObject.getInt("type"), channel);
                }
            } catch (Exception e) {
                // Failures here are only logged: mProcessException is not set, and process()
                // returns 0 even when the JSON is malformed.
                L.e("ECP_C2P_SWITCH_TO_APP_PAGE", e);
            }
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
