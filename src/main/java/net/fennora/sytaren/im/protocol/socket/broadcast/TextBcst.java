/*
 * Builds an ITalkieMessage from a textBcst payload and passes it to onMemberTextBcst. Every call
 * delivers a message, even for a null payload, in which case only the type is set.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;

import org.json.JSONObject;

public class TextBcst extends BroadcastEmitterListener {


    public TextBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "textBcst";
    }

    @Override
    public void onBroadcast( @Nullable JSONObject data) {
        ITalkieMessage message = new ITalkieMessage();
        // This check matters only when onBroadcast is called directly, since call already drops
        // null payloads. Missing keys take org.json defaults: 0 for timestamp and an empty string
        // for data.
        if (data != null) {
            message.setTimestamp(data.optLong("timestamp"));
            message.setUser(IMUtil.parseHttpUser(data.optJSONObject("user"), true, false));
            message.setType(data.optInt("type"));
            message.setData(data.optString("data"));
            message.setProgress(100);
            message.setFrom(1);
        }
        message.setType(0);
        mAction.onMemberTextBcst(message);
    }
}
