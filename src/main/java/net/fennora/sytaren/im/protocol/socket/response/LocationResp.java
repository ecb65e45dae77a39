/*
 * Declares a listener whose event name is null and whose two handlers are empty, so nothing
 * reaches mAction from either a response or a missing connection.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class LocationResp extends ResponseEmitterListener {

    public LocationResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @Nullable
    String getResponseEvent() {
        // Returned as null, which the @Nullable annotation tells callers to expect.
        return null;
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {

    }

    @Override
    public void onSocketNoConnect(IResult iResult) {

    }

}
