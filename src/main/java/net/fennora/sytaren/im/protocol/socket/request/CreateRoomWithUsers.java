/*
 * Builds the "createRoomWithUsers" request. The user id array becomes an "invitedUsers" JSON
 * array, and an optional name is added when present.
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

// createRoomWithUsers
public class CreateRoomWithUsers extends SocketRequest {

    @NonNull
    @Override
    public String getRequestEvent() {
        return "createRoomWithUsers";
    }

    private long[] users;
    private String name;      // 非必须

    public CreateRoomWithUsers(ISocketRequestAction mAction) {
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
        // A null or empty users array raises NoEmitException, so at least one id is always sent.
        if (users == null || users.length <= 0)
            throw new NoEmitException("invite users is null");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Ids are copied in their array order without filtering, so duplicates or non-positive
            // ids go out as given.
            for (long user : users) {
                jsonArray.put(user);
            }
            jsonObject.put("invitedUsers", jsonArray);
            // With no name set, the payload holds only the array, e.g. {"invitedUsers":[4,9]}.
            if(!TextUtils.isEmpty(name)){
                jsonObject.put("name", name);
            }
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }
}
