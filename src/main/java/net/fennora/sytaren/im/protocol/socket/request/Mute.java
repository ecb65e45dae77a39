/*
 * Sends a bare "mute" event. getRequestJson always returns null, so the request carries no payload
 * and needs no setup before emitting.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;

import org.json.JSONObject;

public class Mute extends SocketRequest {

    public Mute(ISocketRequestAction action) {
        super(action);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "mute";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        return null;
    }
}
