/*
 * Builds the "kickUser" request from a required user id and an optional room id, and copies both
 * into the KickUserResp listener through fillResponse.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.im.protocol.socket.response.KickUserResp;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 踢人
 */
public class KickUser extends SocketRequest{

    private String userId;
    private String roomId;

    public KickUser(ISocketRequestAction mAction) {
        super(mAction);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "kickUser";
    }

    /**
     * userId is required: null or empty throws NoEmitException, with the bad value in the message.
     * roomId is added only when non-empty, so userId "7" alone gives {"userId":"7"}, and with room
     * "r1" gives {"userId":"7","roomId":"r1"}.
     */
    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        if(TextUtils.isEmpty(userId)) {
            throw new NoEmitException("userId is :"+userId);
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            if(!TextUtils.isEmpty(roomId)) {
                jsonObject.put("roomId", roomId);
            }
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;

    }

    /**
     * The listener must be a KickUserResp, otherwise the cast throws ClassCastException; it
     * receives the same ids that were sent, including a null roomId.
     */
    @Override
    public void fillResponse(ResponseEmitterListener mListener) {
        KickUserResp resp = (KickUserResp) mListener;
        resp.setRoomId(roomId);
        resp.setUserId(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
