package net.fennora.sytaren.im.protocol.socket.broadcast;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

/**
 * The room's details changed (new protocol); "room" holds the room as the HTTP API sends it.
 */
public class RoomInfoBcst extends BroadcastEmitterListener {

    public RoomInfoBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "roomInfoBcst";
    }

    @Override
    public void onBroadcast(@NonNull JSONObject data) {
        IRoom room = IMUtil.parseHttpRoom(data.optJSONObject("room"));
        if (room == null) return;
        mAction.onRoomInfoBcst(room);
    }
}
