/*
 * Declares no response event and does nothing, either on a reply or on a missing connection. Using
 * it therefore never reaches any callback on mAction, and it keeps no request-side state.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

/**
 * TODO( 获取某个用户相对于自己的权限 )
 *
 */
public class GetBetweenUserPrivilegesResp extends ResponseEmitterListener {

    public GetBetweenUserPrivilegesResp(SocketResponseCallback callback) {
        super(callback);
    }

    @Nullable
    @Override
    public String getResponseEvent() {
        return null;
    }

    @Override
    public void onResponse(IResult result, JSONObject json) {

    }

    @Override
    public void onSocketNoConnect(IResult result) {

    }

}
