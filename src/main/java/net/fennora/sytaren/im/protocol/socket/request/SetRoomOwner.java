/*
 * Builds the "setRoomOwner" socket request from a room id and a user id stored by the two setters;
 * getRequestJson has no NoEmitException check, so a payload is always produced.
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
 * 转让群主
 */
public class SetRoomOwner extends SocketRequest {

    public SetRoomOwner(ISocketRequestAction action) {
        super(action);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "setRoomOwner";
    }

    /**
     * roomId 和 userId 均为选填, 有值时才会发送
     */
    @Nullable
    @Override
    public JSONObject getRequestJson() {
        // With neither setter called, the result is an empty {} object rather than null, so the
        // request still carries a body.
        JSONObject json = null;
        try {
            json = new JSONObject();
            if (!TextUtils.isEmpty(roomId))
                json.put("roomId", roomId);

            // Only 0 counts as unset: a negative id such as -1 is sent, whereas SetLayer rejects
            // it.
            if (userId != 0)
                json.put("userId", userId);
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return json;
    }

    private String roomId;

    /**
     * @param roomId
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private long userId;

    /**
     * @param userId
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }
}
