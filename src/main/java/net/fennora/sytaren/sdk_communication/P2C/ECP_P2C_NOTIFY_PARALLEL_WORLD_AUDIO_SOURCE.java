/*
 * Sends the car the phone's current audio source as a one-field JSON body, with the type fixed at
 * construction.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_P2C_NOTIFY_PARALLEL_WORLD_AUDIO_SOURCE extends SendCmdProcessor {

    /**
     * Values for audioSourceType; the constructor stores any int without checking it against
     * these.
     */
    public final static int ECP_P2C_PARALLEL_WORLD_AUDIO_SOURCE_DEFAULT = 0;
    public final static int ECP_P2C_PARALLEL_WORLD_AUDIO_SOURCE_TTS = 1;
    public final static int ECP_P2C_PARALLEL_WORLD_AUDIO_SOURCE_MUSIC = 2;

    private final int audioSourceType;

    public ECP_P2C_NOTIFY_PARALLEL_WORLD_AUDIO_SOURCE(@NonNull Context mContext, int audioSourceType) {
        super(mContext);
        this.audioSourceType = audioSourceType;
        // Logs under the base class TAG, since this class declares none of its own.
        L.d(SendCmdProcessor.TAG, "ECP_P2C_NOTIFY_PARALLEL_WORLD_AUDIO_SOURCE: audioSourceType=" + audioSourceType);
    }

    @Override
    public int preRequest() {
        // The body is {"audioSource":n}, e.g. {"audioSource":2} for the MUSIC value, turned into
        // bytes with the platform default charset.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("audioSource", audioSourceType);
        } catch (JSONException e) {
            L.e(SendCmdProcessor.TAG, e);
        }
        mCmdBaseReq.setByteData(requestBody.toString().getBytes());
        return 0;
    }

    @Override
    @NonNull
    public String toString() {
        return "ECP_P2C_NOTIFY_PARALLEL_WORLD_CACHE{" +
                "noticeType=" + audioSourceType +
                '}';
    }

    @Override
    public int getCMD() {
        // The command id is returned as a literal here rather than through a CMD constant.
        return 0x00020470;
    }
}
