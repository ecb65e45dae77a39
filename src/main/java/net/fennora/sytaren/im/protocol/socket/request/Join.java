/*
 * Builds the "join" request, whose only payload field is the token set beforehand.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入房间
 * ---------------------------- IM ----------------------------
 *
 */
public class Join extends SocketRequest {

    @NonNull
    @Override
    public String getRequestEvent() {
        return "join";
    }

    private String token;

    public Join(ISocketRequestAction mAction) {
        super(mAction);
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        try {
            // put returns the same object, so it can be returned directly. A null token leaves the
            // key out and yields {}, since org.json removes null entries.
            return new JSONObject().put("token", token);
        } catch (JSONException e) {
            // On a JSONException the error is logged and null is returned, unlike the sibling
            // requests, which return a partly built object.
            L.e("IM-SocketRequest", e);
        }
        return null;
    }
}
