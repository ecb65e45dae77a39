/*
 * Sends a "closeLocationSharing" request for an optional room id, and copies that id into the
 * CloseLocationSharingResp listener through fillResponse.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.im.protocol.socket.response.CloseLocationSharingResp;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭位置分享
 * ---------------------------- IM ----------------------------
 *
 */
public class CloseLocationSharing extends SocketRequest {

    @NonNull
    @Override
    public String getRequestEvent() {
        return "closeLocationSharing";
    }

    /**
     * Optional, but it decides whether any payload is produced at all.
     */
    private String roomId;


    public CloseLocationSharing(ISocketRequestAction mAction) {
        super(mAction);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(roomId)) {
                jsonObject = new JSONObject();
                jsonObject.put("roomId", roomId);
            }
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }

    @Override
    public void fillResponse(ResponseEmitterListener response) {
        // The cast requires a CloseLocationSharingResp; the room id is copied whether or not it
        // was sent.
        CloseLocationSharingResp resp = (CloseLocationSharingResp) response;
        resp.setRoomId(roomId);
    }
}
