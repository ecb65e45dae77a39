/*
 * Handles the "locationBcst" socket event by decoding a compact payload into a user id, a string
 * and two coordinates for onLocationBcst. It also overrides the parent's isPrint and logLevel
 * settings.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import android.util.Log;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

/**
 * 位置信息 广播
 */

public class LocationBcst extends BroadcastEmitterListener {

    public LocationBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "locationBcst";
    }

    @Override
    public boolean isPrint() {
        return true;
    }

    @Override
    public int logLevel() {
        // VERBOSE is Android's lowest log priority, so these frequent entries sit below normal
        // debug output.
        return Log.VERBOSE;
    }

    @Override
    public void onBroadcast(JSONObject data) {
        // Keys are single letters: "u" gives the user id, "l" the force string, "d" the longitude
        // and "s" the latitude. The callback takes longitude before latitude.
        String userId = IMUtil.parseString(data, "u");
        String force = IMUtil.parseString(data, "l");
        double lng = IMUtil.parseDouble(data, "d");
        double lat = IMUtil.parseDouble(data, "s");
        mAction.onLocationBcst(userId, force, lng, lat);
    }
}
