/*
 * Reports the selected range of the text being input, as the class comment says. Callers set start
 * and stop, each clamped to zero or above. preRequest then writes them as {"start": n, "stop": m}
 * into the request payload. The audio type field can be set and read, but it is not part of the
 * payload.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> Description :该命令用于在输入过程中告知车机输入内容的选中范围
 */

public class ECP_P2C_INPUT_SELECTION extends SendCmdProcessor {
    public final static int CMD = 0x70000030;
    public static final String TAG = ECP_P2C_INPUT_SELECTION.class.getSimpleName();
    private ECP_AUDIO_TYPE mAudioType;
    /**
     * Both bounds default to 0, so an unset selection is sent as {"start":0,"stop":0}.
     */
    private int mStart = 0;
    private int mStop = 0;

    public ECP_P2C_INPUT_SELECTION(@NonNull Context context) {
        super(context);
    }

    public void setAudioType(ECP_AUDIO_TYPE audioType) {
        mAudioType = audioType;
    }

    public ECP_AUDIO_TYPE getAudioType() {
        return mAudioType;
    }

    public int getStart() {
        return mStart;
    }

    public void setStart(int mStart) {
        // A negative value becomes 0, so setStart(-3) stores 0. Start and stop are clamped
        // separately, and nothing here keeps start at or below stop.
        if (mStart >= 0) {
            this.mStart = mStart;
        } else {
            this.mStart = 0;
        }
    }

    public int getStop() {
        return mStop;
    }

    /**
     * Same clamping as setStart: setmStop(-1) stores 0 and setmStop(5) stores 5.
     */
    public void setmStop(int mStop) {
        if (mStop >= 0) {
            this.mStop = mStop;
        } else {
            this.mStop = 0;
        }
    }

    @Override
    public int preRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("start", mStart);
            json.put("stop", mStop);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
        // Logs the JSON as built, which after a failed put is only the keys added so far.
        L.d(TAG, "send:" + json);
        mCmdBaseReq.setByteData(json.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }
}
