/*
 * Reports the outcome of inviting users to a room: the ids that succeeded and a failure group
 * parsed from the reply, together with the room id and the requested user ids set through the
 * setters.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.im.bean.IFailureGroup;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class InviteUsersResp extends HttpResponse {

    private String roomId;
    private String[] users;

    public InviteUsersResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void onError(IResult result) {
        // Unlike success, the error path reports null for the room id and the requested users as
        // well, so callers get no context on failure.
        mCallback.onHttpRoomInviteUsersResp(result, null, null, null, null);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject context) {
        List<String> success = null;
        IFailureGroup fail = null;
        if (context != null) {
            // Both values stay null without a context. Otherwise a missing "success" array or
            // "fail" object is handed to the IMUtil parsers as null.
            success = IMUtil.parseStringJsonArray(context.optJSONArray("success"));
            fail = IMUtil.parseFailureGroup(context.optJSONObject("fail"));
        }
        mCallback.onHttpRoomInviteUsersResp(result, roomId, users, success, fail);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUsers(String[] users) {
        this.users = users;
    }
}
