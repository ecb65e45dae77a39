/*
 * Handles stopSpeakNtf by reading userId, roomId and an integer type, then calling onStopSpeakNtf
 * with the type first.
 */
package net.fennora.sytaren.im.protocol.socket.notify;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.notify.parent.NotifyEmitterListener;
import net.fennora.sytaren.im.protocol.socket.notify.parent.SocketNotifyCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class StopSpeakNtf extends NotifyEmitterListener {


    public StopSpeakNtf(SocketNotifyCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "stopSpeakNtf";
    }

    @Override
    public void onNotify(JSONObject jsonObject) {
        String userId = IMUtil.parseString(jsonObject, "userId");
        String roomId = IMUtil.parseString(jsonObject, "roomId");
        // Unlike f and ch in SpeakingBcst, no fallback is applied here, so a type of -1 reaches
        // the callback unchanged.
        int type = IMUtil.parseInt(jsonObject, "type");

        mAction.onStopSpeakNtf(type, userId, roomId);
    }
}
