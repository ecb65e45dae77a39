/*
 * Builds the "cancelKickUserSideEffect" request from a user id and an optional room id, both set
 * before the JSON is requested.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

//取消踢出房间
public class CancelKickUserSideEffect extends SocketRequest{
    private long userId;
    private String roomId;

    public CancelKickUserSideEffect(ISocketRequestAction mAction) {
        super(mAction);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "cancelKickUserSideEffect";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        // A user id of 0 or below, which includes never calling setUserId, raises NoEmitException
        // with the value, e.g. "userId is :0".
        if(userId <= 0){
            throw new NoEmitException("userId is :" + userId);
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userId", userId);

            // The room id is left out of the payload when it is null or empty, rather than sent as
            // a blank field.
            if(!TextUtils.isEmpty(roomId)){
                jsonObject.put("roomId", roomId);
            }
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }
}
