/*
 * Turns the response to a list request into IUserFollow objects and reports either outcome through
 * the same callback method, onMeFollowResp.
 */
package net.fennora.sytaren.im.protocol.http.response.user.userfollow;

import java.util.List;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IUserFollow;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IChannelUtils;

import org.json.JSONObject;

public class MeFollowUserListResp extends HttpResponse {


    public MeFollowUserListResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void onError(IResult result) {
        // Failure still notifies the callback, but with a null list, so receivers must handle null
        // rather than expect an empty list.
        mCallback.onMeFollowResp(result, null);
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        // Parsing the JSON payload is left to IChannelUtils and finishes before the callback
        // fires.
        List<IUserFollow> userFollows = IChannelUtils.parseFollowList(data);
        mCallback.onMeFollowResp(result, userFollows);
    }

}
