/*
 * Relays the setGRefuseToBeInvitedByStrangerResp socket event to mAction with just the IResult,
 * leaving the payload unread. A missing connection goes to that same callback method with its own
 * result, so the IResult is the only way the receiver tells the outcomes apart.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class SetGRefuseToBeInvitedByStrangerResp extends ResponseEmitterListener {

    public SetGRefuseToBeInvitedByStrangerResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "setGRefuseToBeInvitedByStrangerResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mAction.onSetGRefuseToBeInvitedByStrangerResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        mAction.onSetGRefuseToBeInvitedByStrangerResp(iResult);
    }

}
