/*
 * Forwards only the result of a set-manager request to the callback; success and error end in the
 * same call, and any reply data is ignored.
 */
package net.fennora.sytaren.im.protocol.http.response.room_management;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class SetManagerResp extends HttpResponse {

    public SetManagerResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void onError(IResult result) {
        mCallback.onHttpRoomManagementSetManagerResp(result);
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        // The data argument is unused, so success is told apart from failure only by the result
        // itself.
        mCallback.onHttpRoomManagementSetManagerResp(result);
    }
}
