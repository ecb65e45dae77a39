/*
 * Handles command 0x00010770, in which the car reports the result of its hardware check; the phone
 * only records it as an analytics event and returns 0 on every path. The event map takes channel
 * and uuid from the client info held by PXCService when that info exists. It adds the raw state
 * and a Legitimate/Illegal label when the payload has a state. Malformed JSON is printed and
 * swallowed, not reported as a failure.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import android.util.Log;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;

import org.json.JSONException;
import org.json.JSONObject;

/***********************************************************
 * Describe: 硬件校验状态
 ***********************************************************/

public class ECP_C2P_HARDWARE_AUTH_STATE extends ReceiveCmdProcessor {
    public static final int CMD = 0x00010770;

    /**
     * The state value for a passed check; any other value, including ECP_HARDWATE_AUTH_STATE_FAIL,
     * is labelled Illegal.
     */
    public static final int ECP_HARDWATE_AUTH_STATE_OK = 0;
    public static final int ECP_HARDWATE_AUTH_STATE_FAIL = 1;

    public ECP_C2P_HARDWARE_AUTH_STATE(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @Override
    public int process() {

        String json = "";

        if (null != mCmdBaseReqWithData.getByteData() && mCmdBaseReqWithData.getByteDataLength() > 0) {
            json = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }

        if (json.length() > 0) {
            try {
                JSONObject mJsonObj = new JSONObject(json);
                Map<String, String> info = new HashMap<>();
                PXCService service = PXCService.getInstance(mContext);
                // Null client info leaves channel and uuid out of the event map.
                ECP_C2P_CLIENT_INFO info1 = service.getPXCForCar().getClientInfo();
                if (info1 != null) {
                    info.put("channel", info1.getChannel());
                    info.put("uuid", info1.getUUID());
                }
                if (mJsonObj.has("state")) {
                    // getInt throws if state is present but not numeric (for example "abc"), which
                    // jumps to the catch and skips the event.
                    int state = mJsonObj.getInt("state");
                    info.put("originalState", String.valueOf(state));
                    // State 0 stores originalState "0" and "Legitimate"; state 2 stores "2" and
                    // "Illegal".
                    info.put("isLegitimate", state == ECP_HARDWATE_AUTH_STATE_OK ? "Legitimate" : "Illegal");
                } else {
                    Log.e("C2P_HARDWARE_AUTH_STATE", "process: json.hasNot(state)");
                }
                // Sent even when state is missing, so the event may hold only client info or
                // nothing.
                MobclickAgent.onAction(NewMotion.HARDWARE_AUTH_STATE, info);
                Log.d("C2P_HARDWARE_AUTH_STATE", "process: ECP_HARDWATE_AUTH_STATE " + info.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    @Override
    public String toString() {
        return "ECP_C2P_HARDWARE_AUTH_STATE{" + "TAG='" + "C2P_HARDWARE_AUTH_STATE" + '\'' + '}';
    }
}
