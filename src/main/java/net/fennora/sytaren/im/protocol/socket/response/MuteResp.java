/*
 * Handles the muteResp socket event by passing only the result to mAction's onMuteResp, and the
 * payload is ignored. A missing connection is reported through the same callback with its own
 * result, so callers distinguish the two cases by the IResult alone.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class MuteResp extends ResponseEmitterListener {

    public MuteResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "muteResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mAction.onMuteResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        mAction.onMuteResp(iResult);
    }

}
