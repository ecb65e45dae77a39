/*
 * Turns each speakingBcst payload into a call to onSpeakingBcst. The call carries the sender id,
 * an audio byte array, an int id, a double m, a sample rate and a channel count.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class SpeakingBcst extends BroadcastEmitterListener {

    public SpeakingBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "speakingBcst";
    }

    @Override
    public int logLevel() {
        // This overrides the base level of 3, so these payloads are logged at level 2.
        return 2;
    }

    @Override
    public void onBroadcast(JSONObject jsonObject) {
        String userId = IMUtil.parseString(jsonObject, "userId");
        byte[] audio = IMUtil.parseByteArray(jsonObject, "audio");
        int id = IMUtil.parseInt(jsonObject, "id");
        double m = IMUtil.parseDouble(jsonObject, "m");
        int f = IMUtil.parseInt(jsonObject, "f");
        // default sample rate and channel count when absent
        if (f == -1) {
            f = 8000;
        }
        int ch = IMUtil.parseInt(jsonObject, "ch");
        if (ch == -1) {
            ch = 1;
        }
        mAction.onSpeakingBcst(userId, audio, id, m, f, ch);
    }

}
