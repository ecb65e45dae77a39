/*
 * Builds the "joinRoom" socket request from a room id set beforehand through setRoomId, and on
 * readiness tells the ready-action callback through onReadyJoinRoom.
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
 * 加入群聊
 */
public class JoinRoom extends SocketRequest {

    private String roomId;

    public JoinRoom(ISocketRequestAction mAction) {
        super(mAction);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "joinRoom";
    }

    /**
     * A null or empty roomId throws NoEmitException, which the emit methods in these request
     * classes catch instead of sending; otherwise the payload is {"roomId": roomId}.
     */
    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        if (TextUtils.isEmpty(roomId)) {
            throw new NoEmitException("roomId is null");
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("roomId", roomId);
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Forwards readiness to onReadyJoinRoom; a null callback is ignored, and a RemoteException
     * from the callback propagates to the caller.
     */
    @Override
    public void onReady(@Nullable IReadyImActionCallback callback) throws RemoteException {
        if(callback != null) callback.onReadyJoinRoom();
    }
}
