/*
 * Builds the "searchUser" socket request from a required keyword and an optional room id, so the
 * payload is either {"keyword"} alone or {"keyword", "roomId"}; getRequestJson reads both fields
 * at call time, so the setters come first.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户信息
 */
public class SearchUser extends SocketRequest  {

    public SearchUser(ISocketRequestAction action) {
        super(action);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "searchUser";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        // A null or empty keyword aborts with NoEmitException before any JSON is built.
        if (TextUtils.isEmpty(keyword)) {
            throw new NoEmitException("keyword is null");
        }
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("keyword", keyword);
            // An empty roomId is treated like null: with keyword "ab" and roomId "", the payload
            // is just {"keyword":"ab"}.
            if (!TextUtils.isEmpty(roomId)) {
                json.put("roomId", roomId);
            }
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return json;
    }

    private String keyword;

    /**
     * 必填
     * 查询关键字
     *
     * @param keyword
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private String roomId;

    /**
     * 选填
     * 房间ID, 有值时才会发送
     * @param roomId
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
