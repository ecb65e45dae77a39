/*
 * Builds a request that applies an add or remove action to a list of users in one room. getParams
 * checks the room id and forms roomManagement/kickUser/<roomId>, getRequestJson sends the action
 * and one entry per user, and fillResponse copies the room id and the first user id into
 * KickUserResp. Set the room id, the action and the users before sending.
 */
package net.fennora.sytaren.im.protocol.http.request.room_management;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room_management.KickUserResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KickUser extends HttpRequest {

    private String roomId;
    private String actions;
    private String[] userIds;

    @Override
    public void fillResponse(HttpResponse response) {
        KickUserResp kickUserResp = (KickUserResp) response;
        kickUserResp.setRoomId(roomId);
        // Only the first user id reaches the response; a null or empty array gives null.
        kickUserResp.setUserId(userIds != null && userIds.length >= 1 ? userIds[0] : null);
    }

    @Override
    public String getParams() throws RequestParamsErrorException {
        checkRequestRoomId(roomId);
        return String.format("roomManagement/kickUser/%s", roomId);
    }

    @Override
    @Nullable
    public JSONObject getRequestJson() throws RequestParamsErrorException {
        if(TextUtils.isEmpty(actions) && (!"add".equals(actions) || !"remove".equals(actions))){
            throw new RequestParamsErrorException(String.format("%s request error actions:%s", getTag(), actions));
        }
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("actions", actions);

            // With no users the data key is left out, so the body holds only actions; two users a
            // and b give {"actions":"remove","data":[{"user":"a"},{"user":"b"}]}.
            if (userIds != null && userIds.length > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < userIds.length; i++) {
                    JSONObject data = new JSONObject().put("user", userIds[i]);
                    array.put(i, data);
                }
                requestBody.put("data", array);
            }
            return requestBody;
        } catch (JSONException e) {
            // On JSONException the error is logged and null is returned instead of a body.
            L.e("IM-HttpRequest", e);
        }
        return null;
    }

    public void setActionAdd(){
        actions = "add";
    }

    public void setActionRemove() {
        actions = "remove";
    }

    public void setData(String[] userIds) {
        this.userIds = userIds;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
