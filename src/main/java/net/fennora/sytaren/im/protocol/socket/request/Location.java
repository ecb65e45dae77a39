/*
 * Reports the user's position with a "location" event carrying a location string, a direction and
 * a speed. Its own no-argument emit sends without any response listener or callback. When the
 * socket is absent or disconnected, that emit does nothing at all.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.socket.client.Socket;

import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报位置
 */
public class Location extends SocketRequest {

    private String location;
    private double direction;
    private float speed;

    public Location(ISocketRequestAction mAction) {
        super(mAction);
    }

    /**
     * synchronized, so reports from different threads build and send one payload at a time. A
     * NoEmitException (no location set) is caught and passed to LOG, and nothing is sent.
     */
    public synchronized void emit() {
        Socket socket = mAction.getSocket();
        if (socket != null && socket.connected()) {
            try {
                JSONObject requestJson = getRequestJson();
                LOG(logLevel(), getRequestEvent(), requestJson);
                if (requestJson == null) {
                    socket.emit(getRequestEvent());
                } else {
                    socket.emit(getRequestEvent(), requestJson);
                }
            } catch (NoEmitException e) {
                L.e("IM-SocketRequest", e);
                LOG(logLevel(), getRequestEvent(), e.getMessage());
            }
        }
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "location";
    }

    /**
     * Keys are short: "l" holds the location string, "d" the direction and "s" the speed. An empty
     * location throws NoEmitException, while direction and speed go out as 0 if never set.
     */
    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {
        if(TextUtils.isEmpty(location)) {
            throw new NoEmitException("location is null");
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("l", location);
            jsonObject.put("d", direction);
            jsonObject.put("s", speed);
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }
        return jsonObject;
    }

    /**
     * Supplies the level that emit passes to LOG for every location report and every rejected one.
     */
    @Override
    public int logLevel() {
        return 2;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
