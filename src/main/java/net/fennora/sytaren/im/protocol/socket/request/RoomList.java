/*
 * Builds the "roomList" socket request for one room: setRoomId stores the id, and getRequestJson
 * turns it into a {"roomId": ...} payload, or refuses with NoEmitException when no id was set.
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

public class RoomList extends SocketRequest  {

    public RoomList(ISocketRequestAction action) {
        super(action);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "roomList";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        // TextUtils.isEmpty rejects both null and "", so setRoomId must be called with a real id
        // before the payload is requested.
        if (TextUtils.isEmpty(roomId)) {
            throw new NoEmitException("roomId is null");
        }

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("roomId", roomId);
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return json;
    }

    private String roomId;

    /**
     *  房间id
     * @param roomId
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
