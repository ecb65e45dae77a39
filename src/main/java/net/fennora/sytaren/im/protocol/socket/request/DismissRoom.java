/*
 * Builds the "dissmissRoom" request, whose payload is just the room id set beforehand.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解散房间
 * ---------------------------- IM ----------------------------
 *
 */
public class DismissRoom extends SocketRequest {

    @NonNull
    @Override
    public String getRequestEvent() {
        return "dissmissRoom";
    }

    private String roomId;

    public DismissRoom(ISocketRequestAction mAction) {
        super(mAction);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        // The room id is required here, unlike in several other room requests; a null or empty
        // value raises NoEmitException with "roomId is null".
        if(TextUtils.isEmpty(roomId))
            throw new NoEmitException("roomId is null");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Given roomId "r1", the payload is {"roomId":"r1"}.
            jsonObject.put("roomId", roomId);
        } catch (JSONException e) {
            // A JSONException is logged, and the created object is still returned.
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }
}
