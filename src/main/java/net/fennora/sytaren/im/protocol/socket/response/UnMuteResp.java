/*
 * Relays the "unmuteResp" event to onUnMuteResp with only the parsed result; the reply body is
 * ignored, and a missing connection goes to the same callback, so the receiver cannot tell the two
 * paths apart from the call alone.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class UnMuteResp extends ResponseEmitterListener {

    public UnMuteResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    @NonNull
    public String getResponseEvent() {
        return "unmuteResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mAction.onUnMuteResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onUnMuteResp(result);
    }
}
