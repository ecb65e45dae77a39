/*
 * Handles userAliasNameChangedBcst by reading the user id and the new alias name from the payload
 * and passing both, in that order, to onUserAliasNameChangedBcst.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class UserAliasNameChangedBcst extends BroadcastEmitterListener {

    public UserAliasNameChangedBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "userAliasNameChangedBcst";
    }

    @Override
    public void onBroadcast(JSONObject args) {
        // Unlike RoomNameChangedBcst, no room id is read, so the change is delivered per user
        // only.
        String userId = IMUtil.parseString(args, "userId");
        String name = IMUtil.parseString(args, "name");
        mAction.onUserAliasNameChangedBcst(userId, name);
    }
}
