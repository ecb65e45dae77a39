/*
 * Reports the outcome of a request about one user through onHttpUserUnFollowResp. It passes back
 * the user id stored beforehand, and the error and success paths make the identical call.
 */
package net.fennora.sytaren.im.protocol.http.response.user.userfollow;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IUserFollow;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class UserUnFollowResp extends HttpResponse {

    public UserUnFollowResp(HttpResponseCallback callback) {
        super(callback);
    }

    /**
     * Set through setUserId before the request completes; if it is never set, both callback paths
     * report null.
     */
    private String userId;

    @Override
    public void onError(IResult result) {
        mCallback.onHttpUserUnFollowResp(result, userId);
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        new IUserFollow()
                .setId(userId);
        mCallback.onHttpUserUnFollowResp(result, userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
