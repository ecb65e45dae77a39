/*
 * Declares no response event and leaves both handlers empty, so neither a reply nor a missing
 * connection produces any callback.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

/**
 * TODO( 获取权限,获取自己的权限 )
 *
 */
public class GetPrivilegesResp extends ResponseEmitterListener {

    public GetPrivilegesResp(SocketResponseCallback callback) {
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
