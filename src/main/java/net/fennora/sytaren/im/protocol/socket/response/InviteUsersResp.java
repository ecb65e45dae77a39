/*
 * Listens for inviteUsersResp, builds an IRoom from the reply's roomDetail object with
 * IMUtil.parseRoom and reports it with the result. When the socket is not connected, the room
 * passed on is null.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

/**
 * TODO( 邀请用户加入群聊 )
 *
 */
public class InviteUsersResp extends ResponseEmitterListener {

    public InviteUsersResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "inviteUsersResp";
    }

    @Override
    public void onResponse(IResult result, @NonNull JSONObject json) {
        // optJSONObject returns null when roomDetail is absent or not an object; that null is
        // handed to parseRoom unchanged.
        IRoom room = IMUtil.parseRoom(json.optJSONObject("roomDetail"));
        mAction.onInviteUsersResp(result, room);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onInviteUsersResp(result, null);
    }

}
