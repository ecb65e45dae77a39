/*
 * Renames a room. roomId goes into the path and the new name into the body under roomName. Both
 * values are copied onto SetNameResp.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room.SetNameResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class SetName extends HttpRequest {
    private String roomId;

    private String name;

    @Override
    public String getParams() throws HttpRequest.RequestParamsErrorException {
        checkRequestRoomId(roomId);
        return String.format("room/setName/%s", roomId);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws RequestParamsErrorException {
        // If checkRequestParams rejects the name, it throws RequestParamsErrorException before any
        // body is built.
        checkRequestParams("roomName", name);
        try {
            JSONObject object = new JSONObject();
            object.put("roomName", name);
            return object;
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
        }

        return null;
    }

    @Override
    public void fillResponse(HttpResponse response) {
        // The cast requires a SetNameResp; any other type throws ClassCastException.
        SetNameResp resp = (SetNameResp) response;
        resp.setRoomId(roomId);
        resp.setName(name);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
