/*
 * Passes the IResult of the reqConnectResp socket event straight to mAction.onReqConnectResp
 * without reading the payload. The no-connection handler makes the same call with its own IResult,
 * so both outcomes arrive at one callback method.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class ReqConnectResp extends ResponseEmitterListener {

    public ReqConnectResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "reqConnectResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mAction.onReqConnectResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        mAction.onReqConnectResp(iResult);
    }

}
