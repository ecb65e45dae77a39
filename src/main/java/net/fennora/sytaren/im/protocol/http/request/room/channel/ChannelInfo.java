/*
 * Builds the request for one room's info: the room id set through setRoomId is checked and placed
 * in the path room/info/<roomId>, and the JSON body asks for struct 2.
 */
package net.fennora.sytaren.im.protocol.http.request.room.channel;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInfo extends HttpRequest {
    private String roomId;

    @Override
    public String getParams() throws RequestParamsErrorException {
        checkRequestRoomId(roomId);
        return String.format("room/info/%s", roomId);
    }

    @Override
    @Nullable
    public JSONObject getRequestJson() {
        try {
            return new JSONObject().put("struct", 2);
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
        }
        // Reached only when building the body throws; the error is logged and no body is returned.
        return null;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
