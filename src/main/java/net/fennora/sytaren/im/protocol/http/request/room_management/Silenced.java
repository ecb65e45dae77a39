/*
 * Builds a request that adds or removes a silence on one user in a room. getParams checks the room
 * id and forms roomManagement/silenced/<roomId>; getRequestJson validates the action and sends it
 * with the user id and time; fillResponse copies all four values into SilencedResp so the response
 * carries what was requested.
 */
package net.fennora.sytaren.im.protocol.http.request.room_management;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room_management.SilencedResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class Silenced extends HttpRequest {

    private String roomId;
    private String actions;
    private String userId;
    /**
     * Sent as a JSON number; 0 when setTime is not called.
     */
    private float time;

    @Override
    public void fillResponse(HttpResponse response) {
        SilencedResp silencedResp = (SilencedResp) response;
        silencedResp.setRoomId(roomId);
        silencedResp.setActions(actions);
        silencedResp.setUserId(userId);
        silencedResp.setTime(time);
    }

    @Override
    public String getParams() throws RequestParamsErrorException {
        checkRequestRoomId(roomId);
        return String.format("roomManagement/silenced/%s", roomId);
    }

    @Override
    @Nullable
    public JSONObject getRequestJson() throws RequestParamsErrorException {
        // The action must be exactly add or remove, as set by setActionAdd or setActionRemove;
        // otherwise the request fails before any JSON is built.
        if (TextUtils.isEmpty(actions) || (!"add".equals(actions) && !"remove".equals(actions))) {
            throw new RequestParamsErrorException(String.format("%s request error actions:%s", getTag(), actions));
        }
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("actions", actions);
            requestBody.put("userId", userId);
            // A NaN or infinite time makes JSONObject.put throw, so the error is logged and null
            // is returned.
            requestBody.put("time", time);
            return requestBody;
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
        }
        return null;
    }

    public void setActionAdd() {
        actions = "add";
    }

    public void setActionRemove() {
        actions = "remove";
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
