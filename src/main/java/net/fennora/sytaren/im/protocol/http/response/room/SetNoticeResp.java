/*
 * Remembers the room id, notice type and content set before a set-notice request and hands them to
 * onHttpRoomSetNoticeResp. The body is not parsed; on failure the type becomes -1 and the content
 * null, with the room id still echoed.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class SetNoticeResp extends HttpResponse {
    private String content;
    private String roomId;
    /**
     * Defaults to 0 if setType is never called, so success would then report type 0.
     */
    private int type;

    public SetNoticeResp(HttpResponseCallback callback) {
        super(callback);
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setRoomId(String str) {
        this.roomId = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    @Override
    public void onError(IResult result) {
        // -1 and null mark the failure; roomId is kept so the listener knows which room was
        // affected.
        this.mCallback.onHttpRoomSetNoticeResp(result, this.roomId, -1, null);
    }

    @Override
    public void onResponse(IResult result, JSONObject object) {
        // All three values come from the setters, not from the response JSON.
        this.mCallback.onHttpRoomSetNoticeResp(result, this.roomId, this.type, this.content);
    }
}
