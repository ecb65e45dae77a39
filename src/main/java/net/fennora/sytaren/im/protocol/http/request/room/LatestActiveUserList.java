/*
 * Requests a room's latest active users. The room id alone goes into the path with no body, and it
 * is copied onto LatestActiveUserListResp so the reply can be tied to its room.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room.LatestActiveUserListResp;

import org.json.JSONObject;

public class LatestActiveUserList extends HttpRequest {
    private String roomId;

    @Override
    public String getParams() throws RequestParamsErrorException {
        // The id is checked first, so a rejected id throws RequestParamsErrorException before any
        // path is built.
        checkRequestRoomId(roomId);
        return String.format("room/latestActiveUserList/%s", roomId);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        return null;
    }

    @Override
    public void fillResponse(HttpResponse response) {
        // The cast requires a LatestActiveUserListResp; any other type throws ClassCastException.
        LatestActiveUserListResp resp = (LatestActiveUserListResp) response;
        resp.setRoomId(roomId);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
