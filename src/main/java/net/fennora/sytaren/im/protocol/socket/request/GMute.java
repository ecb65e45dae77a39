/*
 * Defines the "gMute" request, which carries no payload: getRequestJson always returns null, so
 * only the event name is supplied.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;

import org.json.JSONObject;

/**
 * 群禁言
 * ---------------------------- IM ----------------------------
 *
 */
public class GMute extends SocketRequest {

    @NonNull
    @Override
    public String getRequestEvent() {
        return "gMute";
    }


    public GMute(ISocketRequestAction mAction) {
        super(mAction);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        // With no fields, there is nothing to validate and no NoEmitException is thrown.
        return null;
    }
}
