/*
 * Handles the roomDetailResp socket event by parsing the roomDetail object in the payload into an
 * IRoom and handing it to mAction. Without a connection the room is null. LOG is overridden so the
 * payload is written through LogUtil's JSON formatter under the IM-SocketResponse tag.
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

public class RoomDetailResp extends ResponseEmitterListener {

    public RoomDetailResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public void LOG(int i, @NonNull String s, @Nullable JSONObject data) {
        LogUtil.LOG_FORMAT_JSON(i, "IM-SocketResponse", s, data);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "roomDetailResp";
    }

    @Override
    public void onResponse(IResult result, @NonNull JSONObject data) {
        // optJSONObject returns null when roomDetail is absent or not an object, so parseRoom can
        // receive null here.
        IRoom ro = IMUtil.parseRoom(data.optJSONObject("roomDetail"));
        mAction.onRoomDetailResp(result, ro);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        mAction.onRoomDetailResp(iResult, null);
    }

}
