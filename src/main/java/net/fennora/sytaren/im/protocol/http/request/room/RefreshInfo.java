/*
 * Fetches room info through the same room/info path and struct body that Info uses. It copies only
 * struct onto RefreshInfoResp and carries no refresh flag.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room.RefreshInfoResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshInfo extends HttpRequest {

    private String roomId;
    /*
     * 返回结构 0 基本类型 1 简单类型 2 全面类型
     */
    private int struct = 1;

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
            // On JSONException the error is logged and null is returned.
            L.e("IM-HttpRequest", e);
        }
        return null;
    }

    @Override
    public void fillResponse(HttpResponse response) {
        RefreshInfoResp resp = (RefreshInfoResp) response;
        resp.setStruct(struct);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStruct(int struct) {
        this.struct = struct;
    }

    @Override
    public int logLevel() {
        return 2;
    }
}
