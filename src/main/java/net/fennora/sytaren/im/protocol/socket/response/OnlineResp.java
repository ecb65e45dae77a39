/*
 * Handles the onlineResp socket event: it parses the optional roomDetail object into an IRoom and
 * reports it to mAction along with the hand flag set earlier through setHand.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

public class OnlineResp extends ResponseEmitterListener {

    /**
     * Caller-supplied flag echoed back unchanged in both the response and the no-connection
     * callbacks. It stays false until setHand is called.
     */
    private boolean hand;

    public OnlineResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    public void LOG(int i, @NonNull String s, @Nullable JSONObject data) {
        LogUtil.LOG_FORMAT_JSON(i, "IM-SocketResponse", s, data);
    }

    @Override
    public @NonNull
    String getResponseEvent() {
        return "onlineResp";
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject data) {
        IRoom ro = null;
        // Here data may be null, and a null payload yields a null room instead of a
        // NullPointerException.
        if (data != null) {
            ro = IMUtil.parseRoom(data.optJSONObject("roomDetail"));
        }
        mAction.onOnlineResp(result, ro, hand);
    }

    @Override
    public void onSocketNoConnect(IResult iResult) {
        mAction.onOnlineResp(iResult, null, hand);
    }

    public void setHand(boolean hand) {
        this.hand = hand;
    }
}
