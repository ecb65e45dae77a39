/*
 * Requests the fixed path room/publicRoomList with no JSON body; no room id is needed, so
 * getParams runs no parameter check.
 */
package net.fennora.sytaren.im.protocol.http.request.room.channel;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;

import org.json.JSONObject;

public class PublicRoomList extends HttpRequest {

    @Override
    public String getParams() {
        return "room/publicRoomList";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        return null;
    }
}
