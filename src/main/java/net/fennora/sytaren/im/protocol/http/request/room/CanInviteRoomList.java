/*
 * Builds the request for the rooms a given user can be invited to. The path is fixed, and the
 * user's id travels in the JSON body under invitedUserId.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class CanInviteRoomList extends HttpRequest {

    private String invitedUserId;

    @NonNull
    @Override
    public String getParams() {
        return "room/canInviteRoomList";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws RequestParamsErrorException {
        // The id is checked here rather than in getParams because it belongs to the body, not the
        // path. If the check rejects it, RequestParamsErrorException is thrown before any JSON is
        // built.
        checkRequestUserId(invitedUserId);
        try {
            return new JSONObject().put("invitedUserId", invitedUserId);
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
        }
        return null;
    }

    public void setInvitedUserId(String invitedUserId) {
        this.invitedUserId = invitedUserId;
    }
}
