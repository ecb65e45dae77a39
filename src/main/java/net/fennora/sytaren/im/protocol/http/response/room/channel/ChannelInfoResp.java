/*
 * Turns a channel-info reply into an IChannel and hands it, with the result, to the callback's
 * channel-info method; errors reach the same method with no channel.
 */
package net.fennora.sytaren.im.protocol.http.response.room.channel;

import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IChannelUtils;

import org.json.JSONObject;

public class ChannelInfoResp extends HttpResponse {

    public ChannelInfoResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void onError(IResult result) {
        mCallback.onHttpChannelInfoResp(result, null);
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        IChannel channel = null;
        // The whole data object is parsed as the channel; when data is null the callback still
        // fires, with a null channel.
        if (data != null) channel = IChannelUtils.parseIChannel(data);
        mCallback.onHttpChannelInfoResp(result, channel);
    }
}
