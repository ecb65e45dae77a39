/*
 * Adapts a socket.io emitter listener into a notification handler. The first argument of each
 * incoming event is taken as a JSON object, logged under the subclass's event name at the
 * subclass's log level, and then passed to onNotify.
 */
package net.fennora.sytaren.im.protocol.socket.notify.parent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.socket.emitter.Emitter;

import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

public abstract class NotifyEmitterListener implements Emitter.Listener {

    public SocketNotifyCallback mAction;

    public NotifyEmitterListener(SocketNotifyCallback mAction) {
        this.mAction = mAction;
    }

    @NonNull
    public abstract String getEvent();

    public int logLevel() {
        return 3;
    }

    public void LOG(int level, String content, @Nullable JSONObject object) {
        LogUtil.LOG(level, "IM-SocketNotify", content + ":" + (object == null ? "" : object));
    }

    public abstract void onNotify(@Nullable JSONObject object);

    @Override
    public void call(Object... args) {
        // Expects args to hold at least one element that is a JSONObject or null; a null payload
        // is dropped before logging and before onNotify.
        JSONObject jsonObject = (JSONObject) args[0];
        if (null == jsonObject) return;
        LOG(logLevel(), getEvent(), jsonObject);
        onNotify(jsonObject);
    }
}
