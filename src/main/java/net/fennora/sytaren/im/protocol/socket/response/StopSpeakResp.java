/*
 * Handles the stopSpeakResp socket event by passing only the IResult to mAction. call is
 * overridden so it can unpack the raw event argument, log it and parse the result itself.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class StopSpeakResp extends ResponseEmitterListener {

    public StopSpeakResp(SocketResponseCallback action) {
        super(action);
    }

    /**
     * The first argument must be a JSONObject or null, and null is ignored without logging or a
     * callback. Otherwise the steps run in order: log, parse the result, then call onResponse.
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
        return "stopSpeakResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        mAction.onStopSpeakResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        mAction.onStopSpeakResp(iResult);
    }

}
