/*
 * Defines the "setGAllowToBeInvitedByStranger" socket request, which has no fields, no setters and
 * no payload.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;

import org.json.JSONObject;

public class SetGAllowToBeInvitedByStranger extends SocketRequest {

    public SetGAllowToBeInvitedByStranger(ISocketRequestAction action) {
        super(action);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "setGAllowToBeInvitedByStranger";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        // A null result means this request has no JSON body; with no input to check, this method
        // never throws NoEmitException.
        return null;
    }
}
