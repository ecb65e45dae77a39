/*
 * Builds the "roomDetail" request, whose payload holds the room id when one is set.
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
 * 群组详情
 */
public class RoomDetail extends SocketRequest {

    private String roomId;

    public RoomDetail(ISocketRequestAction mAction) {
        super(mAction);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "roomDetail";
    }

    /**
     * A null or empty roomId is not rejected. The method returns null and the event can go out
     * without a body, as with LeaveRoom and OpenLocationSharing.
     */
    @Nullable
    @Override
    public JSONObject getRequestJson() {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(roomId)) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("roomId", roomId);
            } catch (JSONException e) {
                L.e("IM-SocketRequest", e);

            }
        }

        return jsonObject;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
