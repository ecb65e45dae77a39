/*
 * Handles "roomDestinationChangedBcst". Five string fields are read with IMUtil.parseString and
 * forwarded unchanged to onRoomDestinationChangedBcst.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

/**
 * 房间目的地变更 广播
 */

public class RoomDestinationChangedBcst extends BroadcastEmitterListener {

    public RoomDestinationChangedBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "roomDestinationChangedBcst";
    }

    @Override
    public void onBroadcast(JSONObject data) {
        String roomId = IMUtil.parseString(data, "roomId");
        String location = IMUtil.parseString(data, "location");
        String name = IMUtil.parseString(data, "name");
        String district = IMUtil.parseString(data, "district");
        String userId = IMUtil.parseString(data, "userId");
        // Argument order is roomId, location, name, district, userId. location stays a single
        // string and is not split into coordinates here.
        mAction.onRoomDestinationChangedBcst(roomId, location, name, district, userId);
    }
}
