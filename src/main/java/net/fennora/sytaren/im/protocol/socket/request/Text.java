/*
 * Builds the "text" socket request from an ITalkieMessage: getRequestJson sends its type and data,
 * and fillResponse hands the same message object to the TextResp listener. setMessage must be
 * called before either, since both read the field at call time.
 */
package net.fennora.sytaren.im.protocol.socket.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.request.parent.SocketRequest;
import net.fennora.sytaren.im.protocol.socket.response.TextResp;
import net.fennora.sytaren.im.protocol.socket.response.parent.ResponseEmitterListener;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class Text extends SocketRequest {

    public Text(ISocketRequestAction action) {
        super(action);
    }

    @Override
    public void fillResponse(ResponseEmitterListener listener) {
        // The listener must be a TextResp, or the cast throws ClassCastException; a null message
        // is passed on as is.
        TextResp resp = (TextResp) listener;
        resp.setMessage(message);
    }

    @NonNull
    @Override
    public String getRequestEvent() {
        return "text";
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws NoEmitException {

        // A missing message and a message whose data is null or "" are both refused with the same
        // "text is null" reason.
        if (message == null || TextUtils.isEmpty(message.getData())) {
            throw new NoEmitException("text is null");
        }

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("type", message.getType());
            json.put("data", message.getData());
        } catch (JSONException e) {
            L.e("IM-SocketRequest", e);
        }

        return json;
    }

    @Nullable
    private ITalkieMessage message;

    /**
     * talkieMessage
     *
     * @param message
     */
    public void setMessage(@Nullable ITalkieMessage message) {
        this.message = message;
    }
}
