/*
 * Builds the "openLocationSharing" request with an optional room id and copies that id into the
 * OpenLocationSharingResp listener.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.im.protocol.socket.response.OpenLocationSharingResp;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开位置共享
 */
public class OpenLocationSharing extends SocketRequest{

    private String roomId;

    public OpenLocationSharing(ISocketRequestAction mAction) {
        super(mAction);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "openLocationSharing";
    }

    /**
     * There is no validation here: a null or empty roomId yields a null payload rather than
     * NoEmitException, so the event can be emitted bare.
     */
    @Nullable
    @Override
    public JSONObject getRequestJson() {
        JSONObject jsonObject = null;
        try {
            if(!TextUtils.isEmpty(roomId)) {
                jsonObject = new JSONObject();
                jsonObject.put("roomId", roomId);
            }
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }

    /**
     * The cast requires an OpenLocationSharingResp; the room id handed over may be null when none
     * was set.
     */
    @Override
    public void fillResponse(ResponseEmitterListener mListener) {
        OpenLocationSharingResp resp = (OpenLocationSharingResp) mListener;
        resp.setRoomId(roomId);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
