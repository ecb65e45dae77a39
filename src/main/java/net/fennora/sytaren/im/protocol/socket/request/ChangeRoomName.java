/*
 * Sends a "changeRoomName" request carrying a new name and an optional room id. Through
 * fillResponse, both values are then copied into the ChangeRoomNameResp listener.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.im.protocol.socket.response.ChangeRoomNameResp;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间名改变
 * ---------------------------- IM ----------------------------
 *
 */
public class ChangeRoomName extends SocketRequest {

    @NonNull
    @Override
    public String getRequestEvent() {
        return "changeRoomName";
    }

    private String name;
    private String roomId;


    public ChangeRoomName(ISocketRequestAction mAction) {
        super(mAction);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        // A null or empty name raises NoEmitException with "room name is null", and no JSON is
        // built.
        if (TextUtils.isEmpty(name))
            throw new NoEmitException("room name is null");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("name", name);
            // The room id is only added when non-empty; without it the payload holds just the
            // name, e.g. {"name":"Trip"}.
            if (!TextUtils.isEmpty(roomId)) {
                jsonObject.put("roomId", roomId);
            }
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }

    @Override
    public void fillResponse(ResponseEmitterListener response) {
        ChangeRoomNameResp resp = (ChangeRoomNameResp) response;
        resp.setRoomId(roomId);
        resp.setName(name);
    }
}
