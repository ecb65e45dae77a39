/*
 * Defines the "unmute" socket request: it has no fields or setters, and its getRequestJson returns
 * null, so the request carries no JSON body.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;

import org.json.JSONObject;

public class UnMute extends SocketRequest {

    public UnMute(ISocketRequestAction action) {
        super(action);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "unmute";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        return null;
    }

}
