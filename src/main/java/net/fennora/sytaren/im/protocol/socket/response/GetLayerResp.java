/*
 * Listens for getLayerResp, reads the integer layer from the reply and passes it with the result
 * to mAction.onGetLayerResp. When the socket is not connected, -1 is reported instead.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

/**
 * TODO( 获取屏障高度 )
 *
 */
public class GetLayerResp extends ResponseEmitterListener {

    public GetLayerResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "getLayerResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject json) {
        // The value for a missing or non-numeric layer key depends on IMUtil.parseInt.
        int layer = IMUtil.parseInt(json, "layer");
        /*
        { "layer": 110 }

         */
        mAction.onGetLayerResp(result, layer);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        // -1 stands in for the layer because no reply was received.
        mAction.onGetLayerResp(result, -1);
    }

}
