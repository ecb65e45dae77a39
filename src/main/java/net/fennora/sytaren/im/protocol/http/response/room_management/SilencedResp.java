/*
 * Routes the outcome of a mute or unmute request by the action string set beforehand. 'add' goes
 * to the silenced callback and 'remove' to the cancel-silenced callback, each with the room id,
 * user id and time also set beforehand. Success and error take the same route, and the reply data
 * is ignored.
 */
package net.fennora.sytaren.im.protocol.http.response.room_management;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class SilencedResp extends HttpResponse {
    /**
     * Compared case-insensitively, so 'ADD' matches too; a null or any other value matches neither
     * branch, and no callback is made.
     */
    private String actions;
    private String roomId;
    private String userId;
    /**
     * Passed through unchanged on both paths; 0 if setTime was never called.
     */
    private float time;

    public SilencedResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void onError(IResult result) {
        if ("add".equalsIgnoreCase(actions)) {
            mCallback.onHttpRoomManagementSilencedResp(result, roomId, userId, time);
        }else if ("remove".equalsIgnoreCase(actions)) {
            mCallback.onHttpRoomManagementCancelSilencedResp(result, roomId, userId, time);
        }
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        if ("add".equalsIgnoreCase(actions)) {
            mCallback.onHttpRoomManagementSilencedResp(result, roomId, userId, time);
        }else if ("remove".equalsIgnoreCase(actions)) {
            mCallback.onHttpRoomManagementCancelSilencedResp(result, roomId, userId, time);
        }
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
