/*
 * Requests the fixed path room/list with no body and no response filling. setRoomId accepts an id
 * and ignores it, so any id passed here has no effect on the request.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;

import org.json.JSONObject;

/**
 * 获取房间列表
 *
 */
public class List extends HttpRequest {
    @NonNull
    @Override
    public String getParams() {
        return "room/list";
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
