/*
 * Relays the offlineResp socket event to mAction.onOfflineResp with just the IResult, and no field
 * of the payload is read. The no-connection path calls the same method, so the receiver tells a
 * response from a dropped socket only through the result it gets.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class OfflineResp extends ResponseEmitterListener {

    public OfflineResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "offlineResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mAction.onOfflineResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        mAction.onOfflineResp(iResult);
    }

}
