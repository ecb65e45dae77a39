/*
 * Handles the server's "textResp" acknowledgement for one outgoing text message: the caller
 * attaches the message with setMessage before the reply arrives, and both onResponse and
 * onSocketNoConnect update that message and forward it with the result to onTextResp.
 */
package net.fennora.sytaren.im.protocol.socket.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;

import org.json.JSONObject;

public class TextResp extends ResponseEmitterListener {

    private ITalkieMessage message;

    public TextResp(SocketResponseCallback action) {
        super(action);
    }

    @Override
    @NonNull
    public String getResponseEvent() {
        return "textResp";
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject data) {
        // Stays -1 when the reply has no data at all, whereas optLong gives 0 when the object
        // exists but lacks the key.
        long timestamp = -1;
        if (data != null) {
            timestamp = data.optLong("timestamp");
        }
        if (message != null) {
            message.setTimestamp(timestamp);
            // sent successfully: progress complete
            message.setProgress(100);
        }
        mAction.onTextResp(result,message);
    }

    @Override
    public void onSocketNoConnect(IResult result) {
        if (message != null) {
            // Progress 0 marks the message as not sent, the counterpart of 100 on a reply.
            message.setProgress(0);
        }
        mAction.onTextResp(result, message);
    }

    public void setMessage(ITalkieMessage message) {
        this.message = message;
    }

}
