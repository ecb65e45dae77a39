/*
 * Base for one-shot socket.io listeners, each bound to one response event name: call detaches the
 * listener, logs the JSON payload, parses it into an IResult and hands both to the subclass's
 * onResponse, which forwards to the shared SocketResponseCallback.
 */
package net.fennora.sytaren.im.protocol.socket.response.parent;

import android.util.Log;

import androidx.annotation.Nullable;

import io.socket.emitter.Emitter;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

public abstract class ResponseEmitterListener implements Emitter.Listener {

    public final static String TAG = "IM-SocketResponse";

    public SocketResponseCallback mAction;

    public ResponseEmitterListener(SocketResponseCallback action) {
        this.mAction = action;
    }

    public void LOG(int level, String event, @Nullable JSONObject data) {
        LogUtil.LOG(level, TAG, event + ":" + (data == null ? "" : data));
    }

    @Override
    public void call(Object... args) {
        // Removing itself first means a listener fires at most once per registration, so a fresh
        // one must be registered for each request.
        if (mAction.getSocket() != null) {
            mAction.getSocket().off(getResponseEvent(), this);
        }
        // A null first argument skips logging, parsing and onResponse, so no callback is reported
        // for it.
        if (args[0] != null) {
            JSONObject data = (JSONObject) args[0];
            LOG(logLevel(), getResponseEvent(), data);
            IResult result = IMUtil.parseResult(data);
            onResponse(result, data);
        }
    }

    @Nullable
    public abstract String getResponseEvent();

    public abstract void onResponse(IResult result, JSONObject data);

    public int logLevel(){
        return Log.DEBUG;
    }

    public abstract void onSocketNoConnect(IResult result);

}
