/*
 * Socket broadcast listener for the event named "closeLocationSharingBcst". onBroadcast pulls the
 * userId field out of the payload with IMUtil.parseString and passes it alone to
 * onCloseLocationSharingBcst.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

/**
 * 关闭位置共享 广播
 */

public class CloseLocationSharingBcst extends BroadcastEmitterListener {

    public CloseLocationSharingBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "closeLocationSharingBcst";
    }

    @Override
    public void onBroadcast(JSONObject data) {
        String userId = IMUtil.parseString(data, "userId");
        mAction.onCloseLocationSharingBcst(userId);
    }
}
