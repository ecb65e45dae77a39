/*
 * Listens for createRoomResp, turns the reply's roomDetail object into an IRoom through
 * IMUtil.parseRoom and reports it with the result. When the socket is not connected, the callback
 * gets a null room.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

/**
 * TODO( 创建一个群聊 )
 *
 */
public class CreateRoomResp extends ResponseEmitterListener {

    public CreateRoomResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "createRoomResp";
    }

    @Override
    public void onResponse(IResult result, @NonNull JSONObject json) {
        // optJSONObject yields null for a missing or non-object roomDetail, and that null goes
        // straight into parseRoom.
        IRoom room = IMUtil.parseRoom(json.optJSONObject("roomDetail"));
        mAction.onCreateRoomResp(result, room);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onCreateRoomResp(result, null);
    }

}
