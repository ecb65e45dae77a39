package net.fennora.sytaren.im.protocol.socket.broadcast;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;

import org.json.JSONObject;

/**
 * The owner dissolved the room (new protocol); a broadcast without a room id is dropped.
 */
public class RoomDisbandBcst extends BroadcastEmitterListener {

    public RoomDisbandBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "roomDisbandBcst";
    }

    @Override
    public void onBroadcast(@NonNull JSONObject data) {
        String roomId = data.optString("roomId");
        if (TextUtils.isEmpty(roomId)) return;
        mAction.onRoomDisbandBcst(roomId);
    }
}
