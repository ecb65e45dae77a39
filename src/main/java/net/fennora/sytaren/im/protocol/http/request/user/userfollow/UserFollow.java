/*
 * Builds a follow request for one target user. The caller sets the target with setToId,
 * getRequestJson checks it and sends it as targetUserId, and fillResponse copies the same id onto
 * the UserFollowResp.
 */
package net.fennora.sytaren.im.protocol.http.request.user.userfollow;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.user.userfollow.UserFollowResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：   关注某人
 */
public class UserFollow extends HttpRequest{

    /**
     * Both getRequestJson and fillResponse read this, so setToId must be called first.
     */
    private String targetUserId;

    public UserFollow() {
    }

    public void setFromId(String id) {
    }

    public void setToId(String id) {
        targetUserId = id;
    }

    /**
     * The response must be a UserFollowResp, or the cast throws ClassCastException.
     */
    @Override
    public void fillResponse(HttpResponse response) {
        ((UserFollowResp)response).setUserId(targetUserId);
    }


    @Override
    public String getParams() {
        return "userFollow/follow";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws RequestParamsErrorException {
        // The id is checked before any JSON is built.
        checkRequestUserId(targetUserId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("targetUserId",targetUserId);
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
            // A JSONException is logged and null is returned instead of a partial object.
            return null;
        }
        return jsonObject;
    }


}
