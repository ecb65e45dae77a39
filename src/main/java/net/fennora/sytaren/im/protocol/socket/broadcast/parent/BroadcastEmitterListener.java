/*
 * Base for socket.io listeners that receive server broadcasts. call unwraps the first argument,
 * logs it under the subclass's event name and level, and then passes it to the subclass's
 * onBroadcast, which decodes the fields and calls the shared callback.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast.parent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.socket.emitter.Emitter;

import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

public abstract class BroadcastEmitterListener implements Emitter.Listener {
    public static final String TAG = "IM-SocketBroadcast";

    /**
     * Set by the constructor and used by subclasses to deliver each decoded event.
     */
    public SocketBroadcastCallback mAction;

    public BroadcastEmitterListener(SocketBroadcastCallback action) {
        mAction = action;
    }

    public void LOG(int level, String event, @Nullable JSONObject json) {
        if (isPrint()) LogUtil.LOG(level, TAG, event + ":" + (json == null ? "" : json));
    }


    @Override
    public void call(Object... args) {
        // The first argument must be a JSONObject or null. A null payload is neither logged nor
        // passed on.
        JSONObject dataJSONObject = (JSONObject) args[0];
        if (dataJSONObject != null) {
            LOG(logLevel(), getEvent(), dataJSONObject);
            onBroadcast(dataJSONObject);
        }
    }

    @NonNull
    public abstract String getEvent();

    public abstract void onBroadcast(JSONObject args);

    public boolean isPrint() {
        return true;
    }

    public int logLevel() {
        return 3;
    }
}
