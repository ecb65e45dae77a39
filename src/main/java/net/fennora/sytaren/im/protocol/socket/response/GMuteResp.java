/*
 * Listens for gMuteResp and forwards only the result to mAction.onGMuteResp, ignoring the reply
 * body. A missing connection uses the same callback, so only the result tells the cases apart.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class GMuteResp extends ResponseEmitterListener {

    public GMuteResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "gMuteResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject json) {
        mAction.onGMuteResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onGMuteResp(result);
    }

}
