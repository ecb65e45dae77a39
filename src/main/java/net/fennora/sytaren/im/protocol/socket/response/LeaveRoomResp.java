/*
 * Handles the leaveRoomResp socket event and reports which room was left to mAction, preferring
 * the id in the response over the one stored with setRoomId.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class LeaveRoomResp extends ResponseEmitterListener {

    private String roomId;

    public LeaveRoomResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "leaveRoomResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        String id = IMUtil.parseString(data, "roomId");
        // A null or empty parsed id falls back to the id stored with setRoomId.
        if (TextUtils.isEmpty(id)) {
            id = roomId;
        }
        mAction.onLeaveRoomResp(result, id);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        // Without a connection no room is reported: null is passed, not the stored id.
        mAction.onLeaveRoomResp(iResult, null);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

}
