/*
 * Success and error both report the result of creating a room with users with the two data
 * arguments as null. The reply context is never read.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class CreateWithUsersResp extends HttpResponse {

    public CreateWithUsersResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void onError(IResult result) {
        mCallback.onHttpRoomCreateWithUsersResp(result, null, null);
    }

    @Override
    public void onResponse(IResult result, JSONObject context) {
        mCallback.onHttpRoomCreateWithUsersResp(result, null, null);
    }
}
