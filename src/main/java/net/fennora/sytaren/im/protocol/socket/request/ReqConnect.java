/*
 * Sends the "reqConnect" registration with a user id and token once the socket is connected.
 * emitNoCheckSocket attaches the response listener and emits in one synchronized step. When the
 * credentials are incomplete it sends the event with no payload.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.socket.client.Socket;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连接服务器后发送注册
 */
public class ReqConnect extends SocketRequest{

    private long userId;
    private String token;

    public ReqConnect(ISocketRequestAction mAction) {
        super(mAction);
    }

    /**
     * Removing this same listener before adding it keeps repeated calls from stacking duplicate
     * handlers on the response event. When the socket is null or not connected, nothing is
     * registered or sent and the listener gets no signal.
     */
    public synchronized void emitNoCheckSocket(@NonNull ResponseEmitterListener listener) {
        Socket socket = mAction.getSocket();
        if (socket != null && socket.connected()) {
            socket.off(listener.getResponseEvent(), listener);
            socket.on(listener.getResponseEvent(), listener);
            try {
                JSONObject requestJson = getRequestJson();
                LOG(logLevel(), getRequestEvent(), requestJson);
                if (requestJson == null) {
                    socket.emit(getRequestEvent());
                } else {
                    socket.emit(getRequestEvent(), requestJson);
                }
            } catch (NoEmitException e) {
                L.e("IM-SocketRequest", e);
                LOG(logLevel(), getRequestEvent(), e.getMessage());
            }
        }
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "reqConnect";
    }

    /**
     * Returns null, not an exception, when userId is 0 or token is empty, so emitNoCheckSocket
     * still sends "reqConnect" but without a body. Both fields must be set to get
     * {"userId":..,"token":..}.
     */
    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        JSONObject jsonObject = null;
        if (userId == 0 || TextUtils.isEmpty(token)) return jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
