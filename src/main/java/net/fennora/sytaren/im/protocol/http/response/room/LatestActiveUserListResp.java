/*
 * Parses a reply that gives a room's user count and its most recently active users, and reports
 * both with the room id set through setRoomId. hideAbroad must be set before the reply arrives,
 * because it is passed to every user parse.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class LatestActiveUserListResp extends HttpResponse {

    private String roomId;
    private boolean hideAbroad;

    public LatestActiveUserListResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void LOG(int logLevel, String format, JSONObject context) {
        LogUtil.LOG_FORMAT_JSON(logLevel, TAG, format, context);
    }

    @Override
    public void onError(IResult result) {
        // On error, the size is reported as 0, the same value a reply without "size" gives, and
        // the list is null.
        mCallback.onHttpRoomLatestActiveUserListResp(result, roomId, 0, null);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject context) {
        ArrayList<IUser> userList = null;
        int roomSize = 0;
        if (context != null) {
            // 房间人数
            roomSize = context.optInt("size", 0);
            // 最新活跃用户列表
            JSONArray users = context.optJSONArray("users");
            // Without a "users" array, userList stays null even though roomSize may be set. Users
            // that fail to parse are skipped.
            if (users != null) {
                userList = new ArrayList<>(users.length());
                for (int i = 0; i < users.length(); i++) {
                    IUser iUser = IMUtil.parseHttpUser(users.optJSONObject(i), true, hideAbroad);
                    if (iUser != null) {
                        userList.add(iUser);
                    }
                }
            }
        }
        mCallback.onHttpRoomLatestActiveUserListResp(result, roomId, roomSize, userList);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setHideAbroad(boolean hideAbroad) {
        this.hideAbroad = hideAbroad;
    }
}
