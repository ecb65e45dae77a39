/*
 * Receives car-state JSON messages, remembers the last driving-mode value and forwards each parsed
 * message whole to the callback. process decodes the UTF-8 payload, updates mDrivingMode when the
 * "drivingMode" key is present and then calls onReceiveCarInfo. getDrivingMode reads that stored
 * value, so it reflects the most recent message that carried the key.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_CAR_INFO extends ReceiveCmdProcessor {
    public static final int CMD = 66656;
    public static final String TAG = ECP_C2P_CAR_INFO.class.getSimpleName();
    public static final int ECP_CAR_STATE_STARTED = 4112;
    public static final int ECP_CAR_STATE_STOPPED = 4113;

    public static final int ECP_CAR_STATE_CLOSED = 4128;
    public static final int ECP_CAR_STATE_UNCONNECTED = 4129;
    public static final int ECP_CAR_STATE_CONNECTED = 4130;
    public static final int ECP_CAR_STATE_CONNECTED_SAME = 4131;

    public static final int ECP_CAR_STATE_LONG_FUCUS_GAIN = 4144;
    public static final int ECP_CAR_STATE_LONG_FUCUS_LOSS = 4145;
    public static final int ECP_CAR_STATE_SHORT_FUCUS_GAIN = 4146;
    public static final int ECP_CAR_STATE_SHORT_FUCUS_LOSS = 4147;
    public static final int ECP_CAR_STATE_FADEDOWN_FUCUS_GAIN = 4148;
    public static final int ECP_CAR_STATE_FADEDOWN_FUCUS_LOSS = 4149;

    public static final int ECP_CAR_STATE_MIC_OPEN = 4160;
    public static final int ECP_CAR_STATE_MIC_CLOSED = 4161;

    public static final int ECP_CAR_STATE_RUN_FOREGROUND = 4176;
    public static final int ECP_CAR_STATE_RUN_BACKGROUND = 4177;

    public ECP_C2P_CAR_INFO(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    /**
     * Holds -1 until a message with "drivingMode" arrives; later messages without the key leave it
     * unchanged.
     */
    private int mDrivingMode = -1;
    public CarDrivingModeStatus getDrivingMode() {
        if(mDrivingMode == -1){
            return CarDrivingModeStatus.Undefine;
        }
        // Only ECP_CAR_STATE_STARTED maps to OPen; any other received value, such as
        // ECP_CAR_STATE_STOPPED or an unrelated state code, maps to Close.
        return mDrivingMode == ECP_CAR_STATE_STARTED ? CarDrivingModeStatus.OPen : CarDrivingModeStatus.Close;
    }
    public enum CarDrivingModeStatus{
        Undefine, OPen, Close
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
                if(json.has("drivingMode")) {
                    // optInt falls back to -1 when the value is not numeric, which turns the
                    // reported status back to Undefine.
                    mDrivingMode = json.optInt("drivingMode",-1);
                }else{
                    L.d(TAG,"cmd not drivingMode state");
                }
                // The callback gets the full object whether or not the driving mode was present,
                // leaving any other keys for it to read.
                mPxcCallback.onReceiveCarInfo(json);
            } catch (JSONException e) {
                L.e(TAG, e);
                mProcessException = e;
                // Malformed JSON leaves mDrivingMode untouched, stores the exception and returns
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
