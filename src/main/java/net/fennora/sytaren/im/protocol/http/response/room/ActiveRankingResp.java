/*
 * Turns an active-ranking reply into a UserListInfo and reports it together with the room id that
 * was stored through setRoomId. Both setters must be called before the reply arrives, because
 * hideAbroad is passed to every user parse and roomId is echoed back on success and on error.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.UserListInfo;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveRankingResp extends HttpResponse {

    private String roomId;
    private boolean hideAbroad;

    public ActiveRankingResp(HttpResponseCallback callback) {
        super(callback);
    }

    /**
     * Overridden so the base class's onResp logs the body as formatted JSON instead of joining
     * strings.
     */
    @Override
    public void LOG(int logLevel, String format, JSONObject context) {
        LogUtil.LOG_FORMAT_JSON(logLevel, TAG, format, context);
    }

    @Override
    public void onError(IResult result) {
        mCallback.onHttpRoomActiveRankingResp(result, this.roomId, null);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject context) {
        UserListInfo userListInfo = null;
        JSONArray users;
        // The list stays null when the context or the "users" array is missing. An empty array
        // still produces an empty UserListInfo, so callers can tell "no data" apart from "no
        // users".
        if (context != null && null != (users = context.optJSONArray("users"))) {
            userListInfo = new UserListInfo();
            for (int i = 0; i < users.length(); i++) {
                IUser user = IMUtil.parseHttpUser(users.optJSONObject(i), true, hideAbroad);
                // Entries that fail to parse (null) are skipped, and the rest are stored under
                // their getId().
                if (user != null) {
                    userListInfo.put(user.getId(), user);
                }
            }
        }
        mCallback.onHttpRoomActiveRankingResp(result, this.roomId, userListInfo);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setHideAbroad(boolean hideAbroad) {
        this.hideAbroad = hideAbroad;
    }
}
