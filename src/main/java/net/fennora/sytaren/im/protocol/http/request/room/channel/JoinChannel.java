/*
 * Joins a room: getParams checks the room id and forms room/join/<roomId>, no JSON body is sent,
 * and fillResponse passes the caller's from value on to JoinChannelResp so the response knows
 * where the join started.
 */
package net.fennora.sytaren.im.protocol.http.request.room.channel;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room.channel.JoinChannelResp;

import org.json.JSONObject;

public class JoinChannel extends HttpRequest {
    public static final int JOIN_FROM_MAIN = 0;
    public static final int JOIN_FRPM_CHANNEL = 1;
    private String roomId;
    /**
     * Defaults to 0, which is JOIN_FROM_MAIN, when setFrom is not called.
     */
    private int from;

    @Override
    public void fillResponse(HttpResponse response) {
        ((JoinChannelResp) response).setFrom(from);
    }

    @Override
    public String getParams() throws RequestParamsErrorException {
        checkRequestRoomId(roomId);
        return String.format("room/join/%s", roomId);
    }

    @Override
    @Nullable
    public JSONObject getRequestJson() {
        return null;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
