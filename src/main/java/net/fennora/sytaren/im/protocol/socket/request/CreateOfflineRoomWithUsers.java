/*
 * Builds the "createOfflineRoomWithUsers" request from an array of user ids and an optional room
 * name. The ids are copied in order into an "invitedUsers" JSON array.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建离线房间并添加成员
 * ---------------------------- IM ----------------------------
 *
 */
public class CreateOfflineRoomWithUsers extends SocketRequest {

    @NonNull
    @Override
    public String getRequestEvent() {
        return "createOfflineRoomWithUsers";
    }

    private long[] users;
    private String name;      // 非必须

    public CreateOfflineRoomWithUsers(ISocketRequestAction mAction) {
        super(mAction);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsers(long[] users) {
        this.users = users;
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        // A null or zero-length users array raises NoEmitException with "invite users is null".
        if (users == null || users.length <= 0)
            throw new NoEmitException("invite users is null");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Each id is added in array order and duplicates are kept, e.g. {3, 5, 3} becomes
            // [3,5,3].
            for (long user : users) {
                jsonArray.put(user);
            }
            jsonObject.put("invitedUsers", jsonArray);
            // The name key appears only when the name is non-empty, so an unset name gives
            // {"invitedUsers":[...]} alone.
            if(!TextUtils.isEmpty(name)){
                jsonObject.put("name", name);
            }
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }
}
