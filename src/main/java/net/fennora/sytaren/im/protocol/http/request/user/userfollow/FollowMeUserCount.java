/*
 * Request for the number of users who follow the current user; it supplies only a fixed endpoint
 * path.
 */
package net.fennora.sytaren.im.protocol.http.request.user.userfollow;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;

import org.json.JSONObject;

/**
 * 关注我的人数 接口
 */
public class FollowMeUserCount extends HttpRequest {
    @Override
    public String getParams() {
        return "userFollow/followMeUserCount";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        // An empty object rather than null, so no fields are sent.
        return new JSONObject();
    }
}
