/*
 * Builds a room holding the users that can be invited. Each entry of the reply's 'users' array is
 * parsed and stored by user id in the room's online container, and the room takes the id set
 * through setQueryRoomId. The room, or null on error or missing data, goes to the callback.
 */
package net.fennora.sytaren.im.protocol.http.response.user;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.im.utils.IUserContainer;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CanInviteUserListResp extends HttpResponse {
    private String queryRoomId;

    public CanInviteUserListResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void LOG(int what, String TAG, JSONObject data) {
        LogUtil.LOG_FORMAT_JSON(what, "IM-HttpResponse", TAG, data);
    }

    @Override
    public void onError(IResult result) {
        mCallback.onHttpUserCanInviteUserListResp(result, null);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject data) {
        IRoom room = null;
        if (data != null) {
            JSONArray array = data.optJSONArray("users");
            // Without a 'users' array no room is built and the callback gets null, while an empty
            // array still yields a room with an empty online container.
            if (array != null) {
                room = new IRoom();
                // Takes the id stored by setQueryRoomId, which must be called before the reply
                // arrives or the room id stays null.
                room.setId(queryRoomId);
                IUserContainer<IUser> onlines = IUserContainer.getEmptyContainer();
                for (int i = 0; i < array.length(); ++i) {
                    IUser user = IMUtil.parseHttpUser(array.optJSONObject(i), true, false);
                    // Entries that the parser returns as null are skipped, and each kept user is
                    // keyed by its own id.
                    if (user != null) onlines.put(user.getId(), user);
                }
                room.setOnlines(onlines);
            }
        }
        mCallback.onHttpUserCanInviteUserListResp(result, room);
    }

    public void setQueryRoomId(String queryRoomId) {
        this.queryRoomId = queryRoomId;
    }
}
