/*
 * Asks for the users who can be invited, using two room ids: queryRoomId goes into the path
 * user/canInviteUserList/<queryRoomId> and currentRoomId goes into the body as inviteToRoomCode.
 * Both are checked by name through checkRequestParams before use, and fillResponse hands
 * queryRoomId to CanInviteUserListResp so the reply can be matched to the room it was asked for.
 */
package net.fennora.sytaren.im.protocol.http.request.user;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.user.CanInviteUserListResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class CanInviteUserList extends HttpRequest {
    private String queryRoomId;
    private String currentRoomId;

    @Override
    public void fillResponse(HttpResponse response) {
        ((CanInviteUserListResp) response).setQueryRoomId(queryRoomId);
    }

    @Override
    public String getParams() throws HttpRequest.RequestParamsErrorException {
        checkRequestParams("queryRoomId", queryRoomId);
        return String.format("user/canInviteUserList/%s", queryRoomId);
    }

    @Override
    @Nullable
    public JSONObject getRequestJson() throws RequestParamsErrorException {
        // Checked here rather than in getParams because this value only appears in the body.
        checkRequestParams("currentRoomId", currentRoomId);
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("inviteToRoomCode", currentRoomId);
            return requestBody;
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
        }
        return null;
    }

    public void setCurrentRoomId(String currentRoomId) {
        this.currentRoomId = currentRoomId;
    }

    public void setQueryRoomId(String queryRoomId) {
        this.queryRoomId = queryRoomId;
    }
}
