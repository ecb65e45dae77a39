/*
 * Handles the slienceUserNtf event by routing an add action to onSilenceNtf and a remove action to
 * onCancelSilenceNtf. Each call gets 0 as its first argument, then the user id and room id.
 */
package net.fennora.sytaren.im.protocol.socket.notify;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.socket.notify.parent.NotifyEmitterListener;
import net.fennora.sytaren.im.protocol.socket.notify.parent.SocketNotifyCallback;

import org.json.JSONObject;

public class SilenceNtf extends NotifyEmitterListener {

    public SilenceNtf(SocketNotifyCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "slienceUserNtf";
    }

    @Override
    public void onNotify(@Nullable JSONObject obj) {

        if (obj != null) {
            String roomId = obj.optString("roomId");
            String userId = obj.optString("userId");
            // optString yields an empty string for a missing key, so a notification without either
            // id is dropped.
            if(TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) return;
            String action = obj.optString("action");//add,remove
            if(TextUtils.isEmpty(action)) return;
            // Matching ignores case, so ADD also works. Any action other than add or remove is
            // ignored.
            if("add".equalsIgnoreCase(action)) {
                mAction.onSilenceNtf(0, userId, roomId);
            } else if("remove".equalsIgnoreCase(action)) {
                mAction.onCancelSilenceNtf(0, userId, roomId);
            }
        }

    }
}
