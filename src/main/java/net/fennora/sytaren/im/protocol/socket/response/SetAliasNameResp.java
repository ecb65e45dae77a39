/*
 * Handles the setAliasNameResp socket event by echoing back the room id and alias name stored
 * before the request. Nothing is read from the payload.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class SetAliasNameResp extends ResponseEmitterListener {

    /**
     * Public as well as settable through setRoomId, and either way the value must be in place
     * before the response arrives.
     */
    public String roomId;

    public String name;

    public SetAliasNameResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "setAliasNameResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mAction.onSetAliasNameResp(result, roomId, name);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        // No connection reports nulls instead of the stored values.
        mAction.onSetAliasNameResp(iResult, null, null);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setName(String name) {
        this.name = name;
    }

}
