/*
 * Builds the "setAliasName" socket request carrying a required name and an optional room id.
 * getRequestJson packs them into the payload, and fillResponse later copies the same two values
 * into the SetAliasNameResp listener. Both read the fields at call time, so the setters must be
 * called before either method runs.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.im.protocol.socket.response.SetAliasNameResp;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置备注
 */
public class SetAliasName extends SocketRequest {

    public SetAliasName(ISocketRequestAction action) {
        super(action);
    }

    @Override
    public void fillResponse(ResponseEmitterListener listener) {
        // The cast assumes the listener paired with this request is a SetAliasNameResp; any other
        // listener type throws ClassCastException.
        SetAliasNameResp resp = (SetAliasNameResp) listener;
        resp.setRoomId(roomId);
        resp.setName(name);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "setAliasName";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {

        // Only name is checked: a null or empty name stops the payload with NoEmitException, while
        // an empty roomId is simply left out below.
        if (TextUtils.isEmpty(name)) {
            throw new NoEmitException("name is null");
        }

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("name", name);
            if (!TextUtils.isEmpty(roomId)) {
                json.put("roomId", roomId);
            }
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return json;
    }

    private String roomId;

    /**
     * 选填
     * @param roomId
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private String name;

    /**
     * 必填
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }
}
