/*
 * Builds the room/activeRanking request. The room id goes into the path and no JSON body is sent.
 * After the call, the room id and the hideAbroad flag are copied onto the response. setRoomId must
 * be called before getParams, because getParams checks the id.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room.ActiveRankingResp;

import org.json.JSONObject;

public class ActiveRanking extends HttpRequest {
    private String roomId;
    private boolean hideAbroad;

    @Override
    public String getParams() throws RequestParamsErrorException {
        // The id is checked before the path is formatted. If checkRequestRoomId rejects it,
        // RequestParamsErrorException is thrown and no path is built.
        checkRequestRoomId(roomId);
        return String.format("room/activeRanking/%s", roomId);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        return null;
    }

    @Override
    public void fillResponse(HttpResponse response) {
        // The cast requires the caller to pass an ActiveRankingResp. Any other HttpResponse
        // subtype throws ClassCastException.
        ActiveRankingResp resp = (ActiveRankingResp) response;
        resp.setRoomId(roomId);
        resp.setHideAbroad(hideAbroad);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setHideAbroad(boolean hideAbroad) {
        this.hideAbroad = hideAbroad;
    }
}
