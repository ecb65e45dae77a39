/*
 * Relays the setLayerResp socket event to mAction.onSetLayerResp carrying just the IResult, and
 * the payload is not read. The no-connection path calls the same method, so a response and a
 * disconnection differ only in the result passed.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class SetLayerResp extends ResponseEmitterListener {

    public SetLayerResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "setLayerResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mAction.onSetLayerResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        mAction.onSetLayerResp(iResult);
    }

}
