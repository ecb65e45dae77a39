/*
 * Relays the removeRoomManagerResp socket event to mAction.onRemoveRoomManagerResp carrying only
 * the IResult, and the JSON payload is ignored. A missing socket connection is reported through
 * that same callback, so the result object is the only thing that tells the cases apart.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class RemoveRoomManagerResp extends ResponseEmitterListener {

    public RemoveRoomManagerResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "removeRoomManagerResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mAction.onRemoveRoomManagerResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        mAction.onRemoveRoomManagerResp(iResult);
    }

}
