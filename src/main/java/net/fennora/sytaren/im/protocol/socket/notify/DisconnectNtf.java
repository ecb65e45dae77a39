/*
 * Handles disconnectNtf by reading the userId field and passing it to onDisconnectNtf on the
 * callback given to the constructor.
 */
package net.fennora.sytaren.im.protocol.socket.notify;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.notify.parent.NotifyEmitterListener;
import net.fennora.sytaren.im.protocol.socket.notify.parent.SocketNotifyCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class DisconnectNtf extends NotifyEmitterListener {


    public DisconnectNtf(SocketNotifyCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "disconnectNtf";
    }

    @Override
    public void onNotify(JSONObject jsonObject) {
        // The payload's other fields are not read.
        String userId = IMUtil.parseString(jsonObject, "userId");
        mAction.onDisconnectNtf(userId);
    }
}
