/*
 * Handles an incoming audio-play-end command whose payload is a UTF-8 JSON object, and reports to
 * the callback which audio type finished.
 */
package net.fennora.sytaren.sdk_communication.C2P;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

import net.fennora.sytaren.sdk_communication.ECP_AUDIO_TYPE;
import net.fennora.sytaren.sdk_communication.IPxcCallback;
import net.fennora.sytaren.sdk_communication.ReceiveCmdProcessor;

import org.json.JSONException;
import org.json.JSONObject;

public class ECP_C2P_AUDIO_PLAY_END extends ReceiveCmdProcessor {
    public static final int CMD = 66688;

    public ECP_C2P_AUDIO_PLAY_END(@NonNull IPxcCallback pxcCallback) {
        super(pxcCallback);
    }

    @Override
    public int process() {
        String result = "";
        // Only the first getByteDataLength bytes are decoded, so a buffer larger than the message
        // is read correctly; a null or empty payload leaves result empty and skips parsing.
        if (mCmdBaseReqWithData.getByteData() != null && mCmdBaseReqWithData.getByteDataLength() > 0) {
            result = new String(mCmdBaseReqWithData.getByteData(), 0, mCmdBaseReqWithData.getByteDataLength(), StandardCharsets.UTF_8);
        }
        if (result.length() > 0) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.has("type")) {
                    int type = json.getInt("type");
                    ECP_AUDIO_TYPE audioType = ECP_AUDIO_TYPE.convert(type);
                    // The callback fires only when "type" is present and ECP_AUDIO_TYPE.convert
                    // maps it to a known value; otherwise the message is dropped.
                    if (audioType != null) {
                        mPxcCallback.onReceiveAudioPlayEnd(audioType);
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only printed, and process still returns 0.
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @NonNull
    @Override
    public String toString() {
        return "[TxzPlayer] receive " + super.toString();
    }
}
