/*
 * Requests a page of a room's users. roomId goes into the path, and the body carries size, page,
 * struct and adminTop. roomId, struct, hideAbroad and tryAgainRequest are copied onto
 * UserListResp. hideAbroad and tryAgainRequest are never sent; they are only carried to the
 * response.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room.UserListResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class UserList extends HttpRequest {
    private String roomId;
    /**
     * By default the body sends page 0, size 150, struct 1 and adminTop 1.
     */
    private int page = 0;
    private int size = 150;
    /**
     * Only its initializer assigns this field, so adminTop is always sent as 1.
     */
    private int adminTop = 1;
    /**
     * 0 基本类型 1 简单类型 2 全面类型
     */
    private int struct = 1;

    private boolean hideAbroad;
    private boolean tryAgainRequest;

    @Override
    public String getParams() throws RequestParamsErrorException  {
        // A rejected room id throws RequestParamsErrorException before the path is formatted.
        checkRequestRoomId(roomId);
        return String.format("room/userList/%s", roomId);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("size", size);
            object.put("page", page);
            object.put("struct", struct);
            object.put("adminTop", adminTop);
            return object;
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
        }

        return null;
    }

    @Override
    public void fillResponse(HttpResponse response) {
        // The cast requires a UserListResp; any other type throws ClassCastException.
        UserListResp resp = (UserListResp) response;
        resp.setRoomId(roomId);
        resp.setStruct(struct);
        resp.setHideAbroad(hideAbroad);
        resp.setTryAgainRequest(tryAgainRequest);

    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStruct(int struct) {
        // Any value other than 0, 1 or 2 becomes 2, so setStruct(5) and setStruct(-1) both store
        // 2. The field default of 1 applies only if setStruct is never called.
        if (struct == 0 || struct == 1 || struct == 2) {
            this.struct = struct;
        } else {
            this.struct = 2;
        }
    }

    public void setHideAbroad(boolean hideAbroad) {
        this.hideAbroad = hideAbroad;
    }

    public void setTryAgainRequest(boolean tryAgainRequest) {
        this.tryAgainRequest = tryAgainRequest;
    }
}
