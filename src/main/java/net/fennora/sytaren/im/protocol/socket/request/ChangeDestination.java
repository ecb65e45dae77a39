/*
 * Sends a "changeDestination" request with a location, name, district and optional room id.
 * Through fillResponse, the same four values that went into the payload are copied into the
 * ChangeDestinationResp listener.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.im.protocol.socket.response.ChangeDestinationResp;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改目的地
 * ---------------------------- IM ----------------------------
 *
 */
public class ChangeDestination extends SocketRequest {

    @NonNull
    @Override
    public String getRequestEvent() {
        return "changeDestination";
    }

    private String location;
    private String name;
    private String district;
    private String roomId;

    public ChangeDestination(ISocketRequestAction mAction) {
        super(mAction);
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLocation(String location) {
        this.location = location;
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
        // Only location is checked; a null or empty location raises NoEmitException before any
        // JSON is made.
        if (TextUtils.isEmpty(location))
            throw new NoEmitException("location is null");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("location", location);
            // Name and district are put unchecked; org.json removes a key when its value is null,
            // so an unset name or district is simply absent from the payload.
            jsonObject.put("name", name);
            jsonObject.put("district", district);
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
        ChangeDestinationResp resp = (ChangeDestinationResp) response;
        resp.setRoomId(roomId);
        resp.setLocation(location);
        resp.setName(name);
        resp.setDistrict(district);
    }
}
