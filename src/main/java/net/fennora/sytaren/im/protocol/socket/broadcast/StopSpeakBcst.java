/*
 * Handles stopSpeakBcst by reading only the userId field and passing it to onStopSpeakBcst.
 * Logging and null filtering happen in BroadcastEmitterListener.call before onBroadcast runs.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class StopSpeakBcst extends BroadcastEmitterListener {


    public StopSpeakBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "stopSpeakBcst";
    }

    @Override
    public void onBroadcast(JSONObject args) {
        // No other payload field is read or forwarded.
        String userId = IMUtil.parseString(args, "userId");
        mAction.onStopSpeakBcst(userId);
    }
}
