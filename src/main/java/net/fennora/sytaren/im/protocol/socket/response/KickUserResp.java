/*
 * Handles the kickUserResp socket event by parsing the roomDetail object into an IRoom and passing
 * it to mAction, along with the room and user ids stored beforehand through the setters. When
 * there is no socket connection, the same stored ids are still passed, with a null room.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

public class KickUserResp extends ResponseEmitterListener {

    /**
     * Room id echoed back to mAction. It is not read from the response, so it must be set before
     * the event arrives or null is reported.
     */
    private String roomId;

    private String userId;

    public KickUserResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public void LOG(int i, @NonNull String s, @Nullable JSONObject data) {
        LogUtil.LOG_FORMAT_JSON(i, "IM-SocketResponse", s, data);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "kickUserResp";
    }

    @Override
    public void onResponse(IResult result, @NonNull JSONObject data) {
        IRoom ro = IMUtil.parseRoom(data.optJSONObject("roomDetail"));
        mAction.onKickUserResp(result, roomId, userId, ro);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        mAction.onKickUserResp(iResult, roomId, userId, null);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
