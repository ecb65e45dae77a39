/*
 * Listens for changeRoomNameResp and reports the result with the room id and new name. Both are
 * set through the setters before the request is sent; they are not read from the reply JSON. When
 * the socket is not connected, both are passed as null.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

/**
 * TODO( 更改群名字 )
 *
 */
public class ChangeRoomNameResp extends ResponseEmitterListener {

    public ChangeRoomNameResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "changeRoomNameResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject json) {
        mAction.onChangeRoomNameResp(result, roomId, name);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onChangeRoomNameResp(result, null, null);
    }

    /**
     * Held from request time until the reply; a setter that was never called leaves its value null
     * in the callback.
     */
    private String roomId, name;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
