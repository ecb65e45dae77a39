/*
 * Handles the roomListResp socket event by turning the whole payload into a list of IRoom via
 * IMUtil.parseRooms and passing it to mAction.onRoomListResp.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class RoomListResp extends ResponseEmitterListener {

    public RoomListResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "roomListResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        List<IRoom> ro = IMUtil.parseRooms(data);
        mAction.onRoomListResp(result, ro);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        // With no connection the list passed is null rather than an empty list, so the receiver
        // must check for null.
        mAction.onRoomListResp(iResult, null);
    }

}
