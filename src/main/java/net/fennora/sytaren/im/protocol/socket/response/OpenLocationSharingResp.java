/*
 * Handles the openLocationSharingResp socket event by reporting the result and the room id stored
 * via setRoomId to mAction. The response payload is not read.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class OpenLocationSharingResp extends ResponseEmitterListener {

    private String roomId;

    public OpenLocationSharingResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "openLocationSharingResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mAction.onOpenLocationSharingResp(result, roomId);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        // The stored room id is not passed on this path. The callback receives null, so any room
        // context must be kept by the caller.
        mAction.onOpenLocationSharingResp(iResult, null);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

}
