/*
 * Builds the "canInviteRoomList" request for a pair of user ids set beforehand, and the JSON
 * carries both ids. When the matching response listener is filled, the invited user's id is copied
 * onto it.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.im.protocol.socket.response.CanInviteRoomListResp;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请列表
 * ---------------------------- IM ----------------------------
 *
 */
public class CanInviteRoomList extends SocketRequest {

    @NonNull
    @Override
    public String getRequestEvent() {
        return "canInviteRoomList";
    }

    private String inviteUserId;
    private String invitedUserId;

    public CanInviteRoomList(ISocketRequestAction mAction) {
        super(mAction);
    }

    public void setInviteUserId(String inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public void setInvitedUserId(String invitedUserId) {
        this.invitedUserId = invitedUserId;
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        // Both ids are required; a null or empty value in either raises NoEmitException naming
        // both values, e.g. "inviteUserId:7 -> invitedUserId:null".
        if (TextUtils.isEmpty(inviteUserId) || TextUtils.isEmpty(invitedUserId))
            throw new NoEmitException("inviteUserId:" + inviteUserId + " -> invitedUserId:" + invitedUserId);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("inviteUserId", inviteUserId);
            jsonObject.put("invitedUserId", invitedUserId);
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }

    @Override
    public void fillResponse(ResponseEmitterListener response) {
        CanInviteRoomListResp resp = (CanInviteRoomListResp) response;
        resp.setInvitedUserId(invitedUserId);
    }
}
