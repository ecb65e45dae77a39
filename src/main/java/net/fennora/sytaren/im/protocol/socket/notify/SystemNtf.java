package net.fennora.sytaren.im.protocol.socket.notify;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.notify.parent.NotifyEmitterListener;
import net.fennora.sytaren.im.protocol.socket.notify.parent.SocketNotifyCallback;

import org.json.JSONObject;

/**
 * A system message for the user (new protocol): its code, room and message type.
 */
public class SystemNtf extends NotifyEmitterListener {

    public SystemNtf(SocketNotifyCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "systemNtf";
    }

    @Override
    public void onNotify(@Nullable JSONObject obj) {
        if (obj == null) return;
        mAction.onUserMessageNtf(obj.optInt("code"), obj.optString("roomId"), obj.optInt("type"));
    }
}
