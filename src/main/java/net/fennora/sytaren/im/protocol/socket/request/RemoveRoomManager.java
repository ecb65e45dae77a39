/*
 * Builds the "removeRoomManager" request from a numeric user id and an optional room id; nothing
 * is copied into a response listener.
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
 * 移除管理员
 */
public class RemoveRoomManager extends SocketRequest {

    private long userId;
    private String roomId;

    public RemoveRoomManager(ISocketRequestAction mAction) {
        super(mAction);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "removeRoomManager";
    }

    /**
     * userId is a long and must be positive: 0 (never set) or any negative value throws
     * NoEmitException. The id is written as a JSON number, and roomId is added only when
     * non-empty, so userId 42 with no room gives {"userId":42}.
     */
    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        if (userId <= 0) {
            throw new NoEmitException("userId is :" + userId);
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            if (!TextUtils.isEmpty(roomId)) {
                jsonObject.put("roomId", roomId);
            }
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
