/*
 * Builds the "inviteUsers" request. The user ids go into a "users" JSON array, and the room id is
 * added when present.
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

//邀请成员
public class InviteUsers extends SocketRequest {
    
    @NonNull
    @Override
    public String getRequestEvent() {
        return "inviteUsers";
    }

    private long[] users;
    private String roomId;       //非必须

    public InviteUsers(ISocketRequestAction mAction) {
        super(mAction);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUsers(long[] users) {
        this.users = users;
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        // A null or empty array raises NoEmitException before any JSON is built.
        if (users == null || users.length <= 0)
            throw new NoEmitException("invite users is null");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Ids keep their order and duplicates are not removed, e.g. {8, 8} gives [8,8].
            for (long user : users) {
                jsonArray.put(user);
            }
            jsonObject.put("users", jsonArray);
            // Without a room id the payload is only the array, e.g. {"users":[8]}.
            if(!TextUtils.isEmpty(roomId)){
                jsonObject.put("roomId", roomId);
            }
        } catch (JSONException e) {
            // On a JSONException the object built so far is returned after logging.
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }
}
