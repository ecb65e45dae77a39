/*
 * Listens for createRoomWithUsersResp, parses the reply's roomDetail object into an IRoom and
 * passes it with the result to mAction.onCreateRoomWithUsersResp. When the socket is not
 * connected, the room is null.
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
 * TODO( 创建一个群聊并邀请用户 )
 *
 */
public class CreateRoomWithUsersResp extends ResponseEmitterListener {

    public CreateRoomWithUsersResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "createRoomWithUsersResp";
    }

    @Override
    public void onResponse(IResult result, @NonNull JSONObject json) {
        // A missing or non-object roomDetail makes optJSONObject return null, which is then passed
        // to parseRoom as is.
        IRoom room = IMUtil.parseRoom(json.optJSONObject("roomDetail"));
        mAction.onCreateRoomWithUsersResp(result, room);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onCreateRoomWithUsersResp(result, null);
    }

}
