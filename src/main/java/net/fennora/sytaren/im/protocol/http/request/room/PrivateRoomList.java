/*
 * Requests the fixed path room/privateRoomList with no body and no response filling. setRoomId
 * accepts an id but discards it, so the request never depends on a room.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;

import org.json.JSONObject;

/**
 * 获取个人绑定房间列表
 *
 */
public class PrivateRoomList extends HttpRequest {
    @NonNull
    @Override
    public String getParams() {
        return "room/privateRoomList";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        return null;
    }

    @Override
    public int logLevel() {
        return 2;
    }

    public void setRoomId(String roomId) {
        // intentionally does nothing
    }

}
