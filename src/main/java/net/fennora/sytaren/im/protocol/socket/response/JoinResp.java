/*
 * Listens for joinResp and reports only the result to mAction.onJoinResp; the reply JSON is not
 * read. A missing connection goes to the same method, so the result alone tells the two apart.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

/**
 * TODO( 加群 )
 *
 */
public class JoinResp extends ResponseEmitterListener {

    public JoinResp(SocketResponseCallback callback) {
        super(callback);
    }

    @NonNull
    @Override
    public String getResponseEvent() {
        return "joinResp";
    }

    @Override
    public void onResponse(IResult result, JSONObject json) {
        mAction.onJoinResp(result);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        mAction.onJoinResp(result);
    }

}
