/*
 * Handles a join-channel reply by splitting its data into WebSocket connection parameters and the
 * joined room's channel, then sending both to the callback's join method along with the value set
 * through setFrom. On error, or when data is null, both parsed values are null.
 */
package net.fennora.sytaren.im.protocol.http.response.room.channel;

import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.WsConnParams;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IChannelUtils;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class JoinChannelResp extends HttpResponse {
    /**
     * Set through setFrom before the reply arrives and echoed unchanged on both paths; stays 0 if
     * never set.
     */
    private int from;
    public JoinChannelResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void onError(IResult result) {
        mCallback.onHttpChannelJoinResp(result, null, null, from);
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        IChannel channel = null;
        WsConnParams wsConnParams = null;
        if (data != null) {
            // optJSONObject is used, so a missing 'wsConnParams' or 'room' key hands null to the
            // parser instead of throwing.
            wsConnParams = IMUtil.parseWsConnParameters(data.optJSONObject("wsConnParams"));
            channel = IChannelUtils.parseIChannel(data.optJSONObject("room"));
        }
        mCallback.onHttpChannelJoinResp(result, wsConnParams, channel, from);
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
