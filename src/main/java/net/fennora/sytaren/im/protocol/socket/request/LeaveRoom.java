/*
 * Builds the "leaveRoom" request. Unlike joining, a missing room id is not an error, and the room
 * id is also handed to the LeaveRoomResp listener.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.im.protocol.socket.response.LeaveRoomResp;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出群聊
 */
public class LeaveRoom extends SocketRequest {

    private String roomId;

    public LeaveRoom(ISocketRequestAction mAction) {
        super(mAction);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "leaveRoom";
    }

    /**
     * Returns null when roomId is null or empty instead of throwing. The request can then still go
     * out with no payload, as the emit methods here do for a null body.
     */
    @Nullable
    @Override
    public JSONObject getRequestJson() {
        JSONObject jsonObject = null;
        try {
            if(!TextUtils.isEmpty(roomId) ) {
                jsonObject = new JSONObject();
                jsonObject.put("roomId", roomId);
            }
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }

    /**
     * Requires a LeaveRoomResp listener; the cast fails for any other type.
     */
    @Override
    public void fillResponse(ResponseEmitterListener mListener) {
        LeaveRoomResp resp = (LeaveRoomResp) mListener;
        resp.setRoomId(roomId);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
