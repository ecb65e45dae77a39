/*
 * Handles kickUserNtf by reading userId and roomId from the payload and passing them to
 * onKickUserNtf.
 */
package net.fennora.sytaren.im.protocol.socket.notify;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.notify.parent.NotifyEmitterListener;
import net.fennora.sytaren.im.protocol.socket.notify.parent.SocketNotifyCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class KickUserNtf extends NotifyEmitterListener {


    public KickUserNtf(SocketNotifyCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "kickUserNtf";
    }

    @Override
    public void onNotify(JSONObject jsonObject) {
        String userId = IMUtil.parseString(jsonObject, "userId");
        String roomId = IMUtil.parseString(jsonObject, "roomId");
        // The argument order is user id first, then room id, which is the same order
        // onStopSpeakNtf receives them after its type.
        mAction.onKickUserNtf(userId, roomId);
    }
}
