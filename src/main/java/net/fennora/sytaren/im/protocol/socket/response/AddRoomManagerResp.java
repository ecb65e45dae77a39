/*
 * Listens for addRoomManagerResp and passes only the result to mAction.onAddRoomManagerResp; the
 * reply body is not read. A missing connection is reported through the same method, so a handler
 * tells the two cases apart only by the result.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

/**
 * TODO( 设置房间管理员 )
 *
 */
public class AddRoomManagerResp extends ResponseEmitterListener {

    public AddRoomManagerResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "addRoomManagerResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject json) {
        mAction.onAddRoomManagerResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onAddRoomManagerResp(result);
    }
}
