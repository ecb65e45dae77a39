/*
 * Builds the "setNotice" socket request from a room id, notice content and an integer type.
 * getRequestJson requires only the room id, and fillResponse hands the SetNoticeResp listener the
 * same three values the request carried. Both methods read the fields at call time, so set them
 * first.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.im.protocol.socket.response.SetNoticeResp;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群通知
 */
public class SetNotice extends SocketRequest  {

    public SetNotice(ISocketRequestAction action) {
        super(action);
    }

    @Override
    public void fillResponse(ResponseEmitterListener listener) {
        // Throws ClassCastException if the listener is not a SetNoticeResp.
        SetNoticeResp resp = (SetNoticeResp) listener;
        resp.setRoomId(roomId);
        resp.setContent(content);
        resp.setType(type);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "setNotice";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {

        if (TextUtils.isEmpty(roomId)) {
            throw new NoEmitException("roomId is null");
        }

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("roomId", roomId);
            // content is not checked: if it is null, org.json's put removes the key instead of
            // storing it, so the payload has no "content" field.
            json.put("content", content);
            // type is always sent, as 0 when setType was never called.
            json.put("type", type);
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return json;
    }

    private String roomId;

    /**
     * 必填
     * @param roomId
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    private String content;
    /**
     * 必填
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }


    private int type;
    /**
     * 群通知类型
     */
    public void setType(int type) {
        this.type = type;
    }
}
