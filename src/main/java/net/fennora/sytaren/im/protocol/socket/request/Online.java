/*
 * Builds the "online" request for a room. Only the room id is sent; the hand flag never goes over
 * the socket and is instead passed to the OnlineResp listener through fillResponse.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.im.protocol.socket.response.OnlineResp;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上线
 */
public class Online extends SocketRequest{

    private String roomId;
    private boolean hand;

    public Online(ISocketRequestAction mAction) {
        super(mAction);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "online";
    }

    /**
     * Same rule as the other room requests: an empty roomId throws NoEmitException, otherwise
     * {"roomId": roomId} is returned.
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

    /**
     * The listener must be an OnlineResp; it receives the locally set hand value, which is false
     * if setHand was never called.
     */
    @Override
    public void fillResponse(ResponseEmitterListener mListener) {
        OnlineResp resp = (OnlineResp) mListener;
        resp.setHand(hand);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setHand(boolean hand) {
        this.hand = hand;
    }
}
