/*
 * Reports only the result code for creating an offline room with users. Success and error both
 * call the same callback, and the reply context is ignored.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class CreateOfflineWithUsersResp extends HttpResponse {

    public CreateOfflineWithUsersResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void onError(IResult result) {
        mCallback.onHttpRoomCreateOfflineWithUsersResp(result);
    }

    @Override
    public void onResponse(IResult result, JSONObject context) {
        mCallback.onHttpRoomCreateOfflineWithUsersResp(result);
    }
}
