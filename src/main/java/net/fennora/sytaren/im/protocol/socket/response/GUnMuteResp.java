/*
 * Listens for gUnmuteResp and forwards only the result to mAction.onGUnMuteResp, ignoring the
 * reply body. A missing connection goes to the same callback with its own result.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class GUnMuteResp extends ResponseEmitterListener {

    public GUnMuteResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        // Spelled with a lower-case "m" in unmute, unlike the class name; the string must match
        // the event name exactly.
        return "gUnmuteResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject json) {
        mAction.onGUnMuteResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onGUnMuteResp(result);
    }

}
