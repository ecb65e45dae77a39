/*
 * Handles the setNoticeResp socket event by echoing the room id, content and type stored through
 * the setters back to mAction. The payload itself is ignored.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class SetNoticeResp extends ResponseEmitterListener {

    private String roomId;

    private String content;

    /**
     * Stays 0 until setType is called.
     */
    private int type;

    public SetNoticeResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "setNoticeResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mAction.onSetNoticeResp(result, roomId, content, type);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        // Without a connection the stored values are dropped, and nulls and a type of -1 are
        // passed instead.
        mAction.onSetNoticeResp(iResult, null, null, -1);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

}
