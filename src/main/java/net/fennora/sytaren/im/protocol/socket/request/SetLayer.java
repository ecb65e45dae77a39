/*
 * Builds the "setLayer" socket request for one user id, optionally tied to a room. setUserId is
 * required before getRequestJson, which rejects ids of zero or below, and setRoomId adds roomId to
 * the payload only when it is non-empty.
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

public class SetLayer extends SocketRequest {

    public SetLayer(ISocketRequestAction action) {
        super(action);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "setLayer";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        // userId defaults to 0, so forgetting setUserId fails here; a value of -5 throws with the
        // message "userId is :-5".
        if (userId <= 0)
            throw new NoEmitException("userId is :" + userId);
        JSONObject json = null;

        try {
            json = new JSONObject();
            json.put("userId", userId);
            if (!TextUtils.isEmpty(roomId)) {
                json.put("roomId", roomId);
            }
        } catch (JSONException e) {
            // A JSONException is only logged; the partly filled object is still returned.
            L.e("IM-SocketRequest", e);
        }

        return json;
    }

    private long userId;
    private String roomId;

    /**
     * 必填
     * @param userId
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * 选填
     * @param roomId
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
