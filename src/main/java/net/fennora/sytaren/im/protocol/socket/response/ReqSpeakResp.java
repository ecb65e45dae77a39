/*
 * Handles the reqSpeakResp socket event, reporting timeLength, the stored type and style, and a
 * one-shot UUID to mAction. The UUID is set before the request, added to the logged payload,
 * handed to the callback once, then cleared.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqSpeakResp extends ResponseEmitterListener {

    private UUID uuid;
    private int type;
    private int style;

    public ReqSpeakResp(SocketResponseCallback action) {
        super(action);
    }

    /**
     * Writes the uuid into data before logging. Because call logs before parsing, the same
     * JSONObject that later reaches onResponse carries the extra uuid key too.
     */
    @Override
    public void LOG(int i, @NonNull String s, @Nullable JSONObject data) {
        if (data != null && uuid != null) {
            try {
                data.put("uuid", uuid);
            } catch (JSONException e) {
                L.e("IM-SocketResponse", e);
            }
        }
        super.LOG(i, s, data);
    }

    @Override
    public void call(Object... args) {
        Object obj = args[0];
        if (obj == null) {
            return;
        }
        JSONObject data = (JSONObject) obj;
        LOG(logLevel(), getResponseEvent(), data);
        IResult r = IMUtil.parseResult(data);
        onResponse(r, data);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "reqSpeakResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        int time = IMUtil.parseInt(data, "timeLength");
        // Copying to a local and clearing after the callback means each UUID is reported once, so
        // a later response with no new setUuid reports null.
        UUID sid = uuid;
        mAction.onReqSpeakResp(result, time, sid, type, style);
        uuid = null;
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        UUID sid = uuid;
        mAction.onReqSpeakResp(iResult, -1, sid, type, style);
        uuid = null;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStyle(int style) {
        this.style = style;
    }

}
