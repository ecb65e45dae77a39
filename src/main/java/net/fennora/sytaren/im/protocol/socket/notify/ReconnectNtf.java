/*
 * Handles reconnectNtf by calling onReconnectNtf with no arguments. The payload's content is
 * ignored, so any reconnectNtf event that reaches onNotify triggers the callback.
 */
package net.fennora.sytaren.im.protocol.socket.notify;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.notify.parent.NotifyEmitterListener;
import net.fennora.sytaren.im.protocol.socket.notify.parent.SocketNotifyCallback;

import org.json.JSONObject;

public class ReconnectNtf extends NotifyEmitterListener {


    public ReconnectNtf(SocketNotifyCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "reconnectNtf";
    }

    @Override
    public void onNotify(JSONObject jsonObject) {
        mAction.onReconnectNtf();
    }
}
