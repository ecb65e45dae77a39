/*
 * Listens for joinRoomResp, parses the reply's roomDetail object into an IRoom and hands it with
 * the result to mAction.onJoinRoomResp. When the socket is not connected, the room is null. It
 * also changes how its reply is logged.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

/**
 * TODO( 加群并获取群信息 )
 *
 */
public class JoinRoomResp extends ResponseEmitterListener {

    public JoinRoomResp(SocketResponseCallback callback) {
        super(callback);
    }

    /**
     * Overrides the parent's response logging so that this reply goes through
     * LogUtil.LOG_FORMAT_JSON under the IM-SocketResponse tag.
     */
    @Override
    public void LOG(int logLevel, String tag, JSONObject response) {
        LogUtil.LOG_FORMAT_JSON(logLevel, "IM-SocketResponse", tag, response);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "joinRoomResp";
    }

    @Override
    public void onResponse(IResult result, @NonNull JSONObject json) {
        // A missing or non-object roomDetail gives null from optJSONObject, and that null is what
        // parseRoom receives.
        IRoom room = IMUtil.parseRoom(json.optJSONObject("roomDetail"));
        mAction.onJoinRoomResp(result, room);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onJoinRoomResp(result, null);
    }

}
