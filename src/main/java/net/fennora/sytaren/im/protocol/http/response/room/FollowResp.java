/*
 * Both handlers are empty, so the reply and any failure stop here after the base class's logging,
 * and no callback is made.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class FollowResp extends HttpResponse {

    public FollowResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void onError(IResult result) {

    }

    @Override
    public void onResponse(IResult result, JSONObject context) {

    }
}
