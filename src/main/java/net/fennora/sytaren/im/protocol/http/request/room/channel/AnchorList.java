/*
 * An HttpRequest subclass that builds no request: getRequestJson and getParams both return null,
 * and setRoomId accepts a room id without keeping it.
 */
package net.fennora.sytaren.im.protocol.http.request.room.channel;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;

import org.json.JSONObject;

public class AnchorList extends HttpRequest {

    public void setRoomId(String roomId) {
    }

    @Override
    @Nullable
    public JSONObject getRequestJson() {
        return null;
    }

    @Override
    public String getParams() {
        return null;
    }
}
