package net.fennora.sytaren.im.protocol.socket.broadcast;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;

import org.json.JSONObject;

/**
 * A member of the room was silenced ("add") or may talk again ("remove"), as
 * SilenceNtf tells the member themself; other actions are dropped.
 */
public class SilenceUserBcst extends BroadcastEmitterListener {

    public SilenceUserBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "silenceUserBcst";
    }

    @Override
    public void onBroadcast(@NonNull JSONObject data) {
        String roomId = data.optString("roomId");
        String userId = data.optString("userId");
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) return;
        String action = data.optString("action");
        if ("add".equalsIgnoreCase(action)) {
            mAction.onSilenceUserBcst(roomId, userId, true);
        } else if ("remove".equalsIgnoreCase(action)) {
            mAction.onSilenceUserBcst(roomId, userId, false);
        }
    }
}
