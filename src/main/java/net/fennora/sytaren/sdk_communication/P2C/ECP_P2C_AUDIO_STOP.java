/*
 * Sends command 0x0200D0 to stop the audio stream of one type, with a body that holds a single
 * JSON field, "type". The type is set through setAudioType and read once by preRequest, which
 * writes the encoded JSON into the inherited request head.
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
 * 关闭音频流传输
 */
public class ECP_P2C_AUDIO_STOP extends SendCmdProcessor {
    public static final String TAG = ECP_P2C_AUDIO_STOP.class.getSimpleName();
    public static final int CMD = 0x0200D0;

    private ECP_AUDIO_TYPE mAudioType;       // json key  type

    public ECP_P2C_AUDIO_STOP(@NonNull Context context) {
        super(context);
    }

    public void setAudioType(ECP_AUDIO_TYPE audioType) {
        mAudioType = audioType;
    }

    public ECP_AUDIO_TYPE getAudioType() {
        return mAudioType;
    }

    @Override
    public int preRequest() {
        // mAudioType must be set first, since val() is called on it; a JSONException is only
        // logged, and the body then goes out as the empty object {}.
        JSONObject object = new JSONObject();
        try {
            object.put("type", mAudioType.val());
        } catch (JSONException e) {
            L.e(TAG, e);
        }
        mCmdBaseReq.setByteData(object.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + " send " + mAudioType;
    }
}
