/*
 * Requests a room's info. roomId selects the path, and struct goes in the body to choose the level
 * of detail. fillResponse copies struct and the refresh flag onto InfoResp. The three setGet
 * methods are shortcuts for the struct values 0, 1 and 2.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room.InfoResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class Info extends HttpRequest {
    private String roomId;
    /*
     * 返回结构 0 基本类型 1 简单类型 2 全面类型
     */
    private int struct = 1;

    /**
     * Never sent in the body; it is only carried to the response.
     */
    private boolean refresh;

    @Override
    public String getParams() throws RequestParamsErrorException  {
        checkRequestRoomId(roomId);
        return String.format("room/info/%s", roomId);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        try {
            return new JSONObject().put("struct", struct);
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
        }
        return null;
    }

    @Override
    public void fillResponse(HttpResponse response) {
        InfoResp resp = (InfoResp) response;
        resp.setStruct(struct);
        resp.setRefresh(refresh);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * No range check is applied, so a value such as 5 is sent unchanged.
     */
    public void setStruct(int struct) {
        this.struct = struct;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setGetBase() {
        this.struct = 0;
    }

    public void setGetSimple() {
        this.struct = 1;
    }

    public void setGetComplete() {
        this.struct = 2;
    }
}
