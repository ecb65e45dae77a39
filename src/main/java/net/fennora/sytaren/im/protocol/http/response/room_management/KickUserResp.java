/*
 * Echoes back the room and user ids of a kick request. Whether the call succeeds or fails, the
 * callback's kick method gets the result together with the two ids set before the reply.
 */
package net.fennora.sytaren.im.protocol.http.response.room_management;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class KickUserResp extends HttpResponse {
    /**
     * Both ids come from the setters and stay null if not set; the reply data is never read.
     */
    private String userId;
    private String roomId;

    public KickUserResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void onError(IResult result) {
        mCallback.onHttpRoomManagementKickUserResp(result, roomId, userId);
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mCallback.onHttpRoomManagementKickUserResp(result, roomId, userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
