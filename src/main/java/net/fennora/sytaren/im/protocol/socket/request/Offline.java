/*
 * Builds the "offline" request for one room; the room id must be set through setRoomId before
 * emitting.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下线
 */
public class Offline extends SocketRequest {

    private String roomId;

    public Offline(ISocketRequestAction mAction) {
        super(mAction);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "offline";
    }

    /**
     * A null or empty roomId throws NoEmitException rather than sending an offline event with no
     * room; otherwise the body is {"roomId": roomId}.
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
}
