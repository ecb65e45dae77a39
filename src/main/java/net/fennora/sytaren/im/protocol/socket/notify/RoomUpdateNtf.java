package net.fennora.sytaren.im.protocol.socket.notify;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.notify.parent.NotifyEmitterListener;
import net.fennora.sytaren.im.protocol.socket.notify.parent.SocketNotifyCallback;

import org.json.JSONObject;

/**
 * One of the user's rooms changed (new protocol).
 */
public class RoomUpdateNtf extends NotifyEmitterListener {

    public RoomUpdateNtf(SocketNotifyCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "roomUpdateNtf";
    }

    @Override
    public void onNotify(@Nullable JSONObject obj) {
        mAction.onRoomUpdateNtf(obj == null ? "" : obj.optString("roomId"));
    }
}
