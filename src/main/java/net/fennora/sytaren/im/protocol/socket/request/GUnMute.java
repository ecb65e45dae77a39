/*
 * Defines the "gUnmute" request with no payload. getRequestJson always returns null, and no fields
 * need to be set first.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;

import org.json.JSONObject;

/**
 * 群取消禁言
 * ---------------------------- IM ----------------------------
 *
 */
public class GUnMute extends SocketRequest {

    @NonNull
    @Override
    public String getRequestEvent() {
        return "gUnmute";
    }


    public GUnMute(ISocketRequestAction mAction) {
        super(mAction);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        // With no data to check, this never throws NoEmitException.
        return null;
    }
}
