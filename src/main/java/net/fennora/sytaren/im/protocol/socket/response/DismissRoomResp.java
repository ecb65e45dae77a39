/*
 * Listens for dismissRoomResp and reports the result with the dismissed room's id. The id is read
 * from the reply's roomId field, not set beforehand. When the socket is not connected, null is
 * passed for it.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

/**
 * TODO( 解散房间 )
 *
 */
public class DismissRoomResp extends ResponseEmitterListener {

    public DismissRoomResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "dismissRoomResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject json) {
        // Reads through IMUtil.parseString, so the value for an absent key depends on that helper.
        String roomId = IMUtil.parseString(json, "roomId");
        mAction.onDismissRoomResp(result, roomId);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onDismissRoomResp(result, null);
    }

}
