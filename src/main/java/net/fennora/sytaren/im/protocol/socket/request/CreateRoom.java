/*
 * Builds the "createRoom" request carrying a room name. When onReady is invoked, it forwards to
 * the callback's onReadyCreateRoom.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.IReadyImActionCallback;
import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建房间
 * ---------------------------- IM ----------------------------
 *
 */
public class CreateRoom extends SocketRequest {

    @NonNull
    @Override
    public String getRequestEvent() {
        return "createRoom";
    }

    private String name;

    public CreateRoom(ISocketRequestAction mAction) {
        super(mAction);
    }

    @Override
    public void onReady(@NonNull IReadyImActionCallback callback) throws RemoteException {
        callback.onReadyCreateRoom();
    }

    public void setName(String name) {
        this.name = name;
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        JSONObject jsonObject = null;
        try {
            // A null name is replaced with "" and written back to the field, so the payload always
            // has a name key, e.g. {"name":""}, and the request is never refused.
            name = TextUtils.isEmpty(name) ? "" : name;
            jsonObject = new JSONObject();
            jsonObject.put("name", name);
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }
}
