/*
 * Socket broadcast listener for the event named "openLocationSharingBcst". It reads only the
 * userId field, via IMUtil.parseString, and forwards it to onOpenLocationSharingBcst.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

/**
 * 打开位置共享 广播
 */

public class OpenLocationSharingBcst extends BroadcastEmitterListener {

    public OpenLocationSharingBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "openLocationSharingBcst";
    }

    @Override
    public void onBroadcast(JSONObject data) {
        String userId = IMUtil.parseString(data, "userId");
        mAction.onOpenLocationSharingBcst(userId);
    }

}
