/*
 * Keeps the room id and the new name set by the caller and echoes them to onHttpRoomSetNameResp;
 * the response body is ignored, and on failure the name is reported as null.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class SetNameResp extends HttpResponse {
    private String name;
    private String roomId;

    public SetNameResp(HttpResponseCallback callback) {
        super(callback);
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setRoomId(String str) {
        this.roomId = str;
    }

    @Override
    public void onError(IResult result) {
        // A null name tells the listener the rename did not take effect.
        this.mCallback.onHttpRoomSetNameResp(result, this.roomId, null);
    }

    @Override
    public void onResponse(IResult result, JSONObject object) {
        // Reports the name the caller stored, not a value read from the response body.
        this.mCallback.onHttpRoomSetNameResp(result, this.roomId, this.name);
    }
}
