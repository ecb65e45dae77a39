/*
 * Listens for closeLocationSharingResp and reports the result with the room id. The id is stored
 * through setRoomId before sending, because the reply JSON is not read. When the socket is not
 * connected, null is passed instead of the id.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

/**
 * TODO( 关闭分享群位置 )
 *
 */
public class CloseLocationSharingResp extends ResponseEmitterListener {

    public CloseLocationSharingResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "closeLocationSharingResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject json) {
        mAction.onCloseLocationSharingResp(result, roomId);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onCloseLocationSharingResp(result, null);
    }

    /**
     * Needed because the reply handler does not take the room id from the server's JSON.
     */
    private String roomId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

}
