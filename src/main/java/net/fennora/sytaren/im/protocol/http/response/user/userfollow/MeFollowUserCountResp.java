/*
 * HttpResponse subclass that stores nothing of its own beyond what the parent constructor keeps.
 * Its onError and onResponse overrides have empty bodies and ignore the result and the data.
 */
package net.fennora.sytaren.im.protocol.http.response.user.userfollow;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class MeFollowUserCountResp extends HttpResponse {

    public MeFollowUserCountResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void onError(IResult result) {

    }

    @Override
    public void onResponse(IResult result, JSONObject data) {

    }

}
