/*
 * A request with neither an event name nor a payload: getRequestEvent and getRequestJson both
 * return null, and the class holds no fields of its own.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;

import org.json.JSONObject;

//获取用户间权限
public class GetBetweenUserPrivileges extends SocketRequest {
    public GetBetweenUserPrivileges(ISocketRequestAction mAction) {
        super(mAction);
    }

    @Nullable
    @Override
    public String getRequestEvent() {
        return null;
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        return null;
    }
}
