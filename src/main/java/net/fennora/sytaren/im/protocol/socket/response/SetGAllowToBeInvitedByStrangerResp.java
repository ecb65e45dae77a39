/*
 * Relays the setGAllowToBeInvitedByStrangerResp socket event to mAction with only the IResult and
 * ignores the payload. When the socket is not connected, the same callback method is called with
 * that path's IResult, so the receiver handles both outcomes in one place.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class SetGAllowToBeInvitedByStrangerResp extends ResponseEmitterListener {

    public SetGAllowToBeInvitedByStrangerResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "setGAllowToBeInvitedByStrangerResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mAction.onSetGAllowToBeInvitedByStrangerResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        mAction.onSetGAllowToBeInvitedByStrangerResp(iResult);
    }

}
