/*
 * Invites users to a room. roomId goes into the path and the user id array into the body. Both are
 * copied back onto InviteUsersResp, so the result can be matched to the room and the users it
 * concerned.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room.InviteUsersResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteUsers extends HttpRequest {
    private String roomId;
    private String[] users;

    @Override
    public String getParams() throws HttpRequest.RequestParamsErrorException {
        checkRequestRoomId(roomId);
        return String.format("room/inviteUsers/%s", roomId);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        try {
            // The object is created before the users check, so a null or empty users array still
            // yields an empty, non-null body {}.
            JSONObject object = new JSONObject();

            // Only a non-empty array adds the users key; ids are written as strings at their
            // original indexes.
            if (users != null && users.length > 0) {
                JSONArray arr = new JSONArray();
                for (int i = 0; i < users.length; i++) {
                    arr.put(i, users[i]);
                }
                object.put("users", arr);
            }

            return object;
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
        }

        return null;
    }

    @Override
    public void fillResponse(HttpResponse response) {
        InviteUsersResp resp = (InviteUsersResp) response;
        resp.setRoomId(roomId);
        // The response receives the array exactly as it was set, including null when no users were
        // given.
        resp.setUsers(users);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUsers(String[] users) {
        this.users = users;
    }
}
