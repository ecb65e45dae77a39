/*
 * Outgoing command whose preRequest() writes {"type": value} into the request body. The value
 * comes from the audio type given to the constructor.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_AUDIO_INTERRUPT extends SendCmdProcessor {

    public static final String TAG = "ECP_P2C_AUDIO_INTERRUPT";
    public static final int CMD = 131296;

    /**
     * Fixed at construction, since there is no setter.
     */
    private ECP_AUDIO_TYPE mAudioType;

    public ECP_P2C_AUDIO_INTERRUPT(@NonNull Context context, ECP_AUDIO_TYPE type) {
        super(context);
        mAudioType = type;
    }

    @Override
    public int preRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            // mAudioType must be non-null, because val() is called on it and the constructor does
            // not check it.
            jsonObject.put("type", mAudioType.val());
        } catch (JSONException e) {
            L.e(TAG, e);
        }
        // The body is rebuilt on every preRequest, so repeated sends carry the same type.
        mCmdBaseReq.setByteData(jsonObject.toString().getBytes());
        return 0;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString() + " send " + mAudioType;
    }

    @Override
    public int getCMD() {
        return CMD;
    }


}
