/*
 * Builds the payload for adding a room manager. The caller sets the user, room and layer through
 * setters before the request JSON is built, and a missing user stops the JSON from being built at
 * all.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加房间管理
 * ---------------------------- IM ----------------------------
 *
 */
public class AddRoomManager extends SocketRequest {

    private long userId;
    private String roomId;
    /**
     * Defaults to 0, which is still sent; only a negative value set through setLayer leaves
     * "layer" out of the payload.
     */
    private int layer;

    public AddRoomManager(ISocketRequestAction mAction) {
        super(mAction);
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Nullable
    @Override
    public String getRequestEvent() {
        return null;
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        // A user id of 0 or below, including the unset default, raises NoEmitException, e.g.
        // "userid :0".
        if (userId <= 0) throw new NoEmitException("userid :" + userId);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            if (!TextUtils.isEmpty(roomId)) {
                jsonObject.put("roomId", roomId);
            }
            if (layer >= 0) {
                jsonObject.put("layer", layer);
            }
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }

}
