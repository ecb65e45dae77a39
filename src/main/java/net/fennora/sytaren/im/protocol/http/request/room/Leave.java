/*
 * Leaves a room. The room id goes into the path, no body is sent, and the id is copied onto
 * LeaveResp so the response identifies which room it concerns.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room.LeaveResp;

import org.json.JSONObject;

public class Leave extends HttpRequest {

    private String roomId;

    @Override
    public String getParams() throws RequestParamsErrorException  {
        // A rejected id throws RequestParamsErrorException before the path is formatted.
        checkRequestRoomId(roomId);
        return String.format("room/leave/%s", roomId);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        return null;
    }

    @Override
    public void fillResponse(HttpResponse response) {
        // The cast requires a LeaveResp; any other type throws ClassCastException.
        LeaveResp resp = (LeaveResp) response;
        resp.setRoomId(roomId);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
