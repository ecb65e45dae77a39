/*
 * Relays the setRoomOwnerResp socket event to mAction.onSetRoomOwnerResp with only the IResult,
 * ignoring the JSON payload. A missing connection goes to that same method with its own result, so
 * the receiver tells the outcomes apart by the IResult alone.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class SetRoomOwnerResp extends ResponseEmitterListener {

    public SetRoomOwnerResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "setRoomOwnerResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mAction.onSetRoomOwnerResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        mAction.onSetRoomOwnerResp(iResult);
    }

}
