/*
 * Handles the roomNameChangedBcst socket event by reading the room id, the new name and the user
 * id from the payload and handing all three to the shared broadcast callback.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class RoomNameChangedBcst extends BroadcastEmitterListener {


    public RoomNameChangedBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "roomNameChangedBcst";
    }

    @Override
    public void onBroadcast(JSONObject args) {
        // The three fields are read independently, and the callback receives them in the order
        // room id, name, user id.
        String roomId = IMUtil.parseString(args, "roomId");
        String name = IMUtil.parseString(args, "name");
        String userId = IMUtil.parseString(args, "userId");
        mAction.onRoomNameChangedBcst(roomId, name, userId);
    }
}
