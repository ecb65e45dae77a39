/*
 * Listens for createOfflineRoomWithUsersResp, builds an IRoom from the reply's roomDetail object
 * with IMUtil.parseRoom and hands it to mAction. When the socket is not connected, the room is
 * passed as null.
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
 * TODO( 创建一个离线群聊并邀请用户 )
 *
 */
public class CreateOfflineRoomWithUsersResp extends ResponseEmitterListener {

    public CreateOfflineRoomWithUsersResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "createOfflineRoomWithUsersResp";
    }

    @Override
    public void onResponse(IResult result, @NonNull JSONObject json) {
        // optJSONObject gives null when roomDetail is missing or not an object, so parseRoom may
        // be called with null.
        IRoom room = IMUtil.parseRoom(json.optJSONObject("roomDetail"));
        mAction.onCreateOfflineRoomWithUsersResp(result, room);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onCreateOfflineRoomWithUsersResp(result, null);
    }

}
