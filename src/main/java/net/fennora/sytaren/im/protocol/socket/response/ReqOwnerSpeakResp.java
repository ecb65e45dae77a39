/*
 * Handles the reqOwnerSpeakResp socket event, reading timeLength from the payload and reporting it
 * to mAction with the type and style stored beforehand through the setters. It overrides call so
 * it can unpack the raw event argument itself.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class ReqOwnerSpeakResp extends ResponseEmitterListener {

    private int type;

    private int style;

    public ReqOwnerSpeakResp(SocketResponseCallback action) {
        super(action);
    }

    /**
     * Takes the first event argument, which must be a JSONObject or null. A null argument is
     * dropped with no log and no callback, and an empty argument array throws
     * ArrayIndexOutOfBoundsException.
     */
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
        return "reqOwnerSpeakResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        int time = IMUtil.parseInt(data, "timeLength");
        mAction.onReqOwnerSpeakResp(result, time, type, style);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        // Time length is passed as -1 when there is no connection, while type and style are still
        // the stored values.
        mAction.onReqOwnerSpeakResp(iResult, -1, type, style);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStyle(int style) {
        this.style = style;
    }

}
