/*
 * Request for the list of users the current user follows; it supplies only a fixed endpoint path.
 */
package net.fennora.sytaren.im.protocol.http.request.user.userfollow;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;

import org.json.JSONObject;

/**
 * 我关注的人
 */
public class MeFollowUserList extends HttpRequest {

    @Override
    public String getParams() {
        return "userFollow/meFollowUserList";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        // An empty object rather than null, so no fields are sent.
        return  new JSONObject();
    }

}
