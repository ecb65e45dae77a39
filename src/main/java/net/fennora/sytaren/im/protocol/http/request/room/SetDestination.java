/*
 * Sets a room's destination. roomId goes into the path, and location, name and district go into
 * the body under the keys loc, name and area. All four values are copied onto SetDestinationResp
 * afterwards.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room.SetDestinationResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class SetDestination extends HttpRequest {
    private String roomId;

    private String name;
    private String location;
    private String district;

    @Override
    public String getParams() throws RequestParamsErrorException  {
        checkRequestRoomId(roomId);
        return String.format("room/setDestination/%s", roomId);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws RequestParamsErrorException {
        // Location is checked before name, so when both are invalid the exception comes from the
        // location check. Both checks run before any JSON is built.
        checkRequestParams("destination location", location);
        checkRequestParams("destination name", name);
        try {
            JSONObject json = new JSONObject();
            json.put("loc", location);
            json.put("name", name);
            // District is not checked. In org.json, putting a null value removes the key, so an
            // unset district leaves area out of the body.
            json.put("area", district);
            return json;
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
        }

        return null;
    }

    @Override
    public void fillResponse(HttpResponse response) {
        // The cast requires a SetDestinationResp; any other type throws ClassCastException.
        SetDestinationResp resp = (SetDestinationResp) response;
        resp.setRoomId(roomId);
        resp.setLocation(location);
        resp.setName(name);
        resp.setDistrict(district);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

}
