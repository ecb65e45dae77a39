/*
 * Handles startSpeakBcst by reading only the userId field and passing it to onStartSpeakBcst.
 * MemberStartSpeakBcst in the v1 package answers to the same event name.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class StartSpeakBcst extends BroadcastEmitterListener {


    public StartSpeakBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "startSpeakBcst";
    }

    @Override
    public void onBroadcast(JSONObject args) {
        // Any other fields of the payload are neither read nor forwarded.
        String userId = IMUtil.parseString(args, "userId");
        mAction.onStartSpeakBcst(userId);
    }
}
