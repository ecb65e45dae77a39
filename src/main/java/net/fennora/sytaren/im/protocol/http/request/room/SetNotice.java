/*
 * Sets a room notice. roomId goes into the path, and the body holds type and content. roomId, type
 * and content are copied onto SetNoticeResp.
 */
package net.fennora.sytaren.im.protocol.http.request.room;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.room.SetNoticeResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class SetNotice extends HttpRequest {
    private String roomId;
    private String content;
    /**
     * Only its initializer assigns this field, so type is always 1.
     */
    private int type = 1;

    @Override
    public String getParams() throws HttpRequest.RequestParamsErrorException {
        checkRequestRoomId(roomId);
        return String.format("room/setNotice/%s", roomId);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("type", type);
            // Null or empty content is sent as "", but fillResponse passes the content as set,
            // which may be null.
            object.put("content", TextUtils.isEmpty(content) ? "" : content);
            return object;
        } catch (JSONException e) {
            L.e("IM-HttpRequest", e);
        }

        return null;

    }

    @Override
    public void fillResponse(HttpResponse response) {
        // The cast requires a SetNoticeResp; any other type throws ClassCastException.
        SetNoticeResp resp = (SetNoticeResp) response;
        resp.setRoomId(roomId);
        resp.setType(type);
        resp.setContent(content);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
