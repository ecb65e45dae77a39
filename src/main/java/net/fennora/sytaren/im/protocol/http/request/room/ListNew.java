/*
 * Requests room/list, the same path List uses, with no body. Unlike List, it keeps the base class
 * logLevel and has no setRoomId.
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
public class ListNew extends HttpRequest {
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
}
