package net.fennora.sytaren.im.protocol.http.response.room;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

/**
 * Answer to room/leave: the callback gets the id of the room that was left, on success and on
 * error alike.
 */
public class LeaveResp extends HttpResponse {
    private String roomId;

    public LeaveResp(HttpResponseCallback callback) {
        super(callback);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onError(IResult result) {
        this.mCallback.onHttpRoomLeaveResp(result, this.roomId);
    }

    @Override
    public void onResponse(IResult result, JSONObject object) {
        this.mCallback.onHttpRoomLeaveResp(result, this.roomId);
    }
}
