/*
 * Listens for cancelKickUserSideEffectResp and reports only the result to
 * mAction.onCancelKickUserSideEffectResp; the reply JSON is ignored. A missing connection calls
 * the same method with the no-connect result, so a handler must tell the two apart by the result
 * itself.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

/**
 * TODO( 取消踢出用户的附带效果 )
 *
 */
public class CancelKickUserSideEffectResp extends ResponseEmitterListener {

    public CancelKickUserSideEffectResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "cancelKickUserSideEffectResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject json) {
        mAction.onCancelKickUserSideEffectResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onCancelKickUserSideEffectResp(result);
    }

}
