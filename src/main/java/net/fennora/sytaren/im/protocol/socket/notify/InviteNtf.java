package net.fennora.sytaren.im.protocol.socket.notify;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.notify.parent.NotifyEmitterListener;
import net.fennora.sytaren.im.protocol.socket.notify.parent.SocketNotifyCallback;

import org.json.JSONObject;

/**
 * The user was invited into a room (new protocol).
 */
public class InviteNtf extends NotifyEmitterListener {

    public InviteNtf(SocketNotifyCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "inviteNtf";
    }

    @Override
    public void onNotify(@Nullable JSONObject obj) {
        mAction.onInviteNtf(obj == null ? "" : obj.optString("roomId"));
    }
}
