/*
 * Builds a picture message from a "picBcst" socket payload and forwards it through
 * onMemberPicBcst. It does so only when the sender id is present and differs from the account id
 * returned by Accounts.getUserId.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import android.util.Log;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.Accounts;

import org.json.JSONObject;

/**
 * 成员图片 广播
 */
public class PicBcst extends BroadcastEmitterListener {

    public PicBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @Override
    public int logLevel() {
        return Log.VERBOSE;
    }

    @NonNull
    @Override
    public String getEvent() {
        return "picBcst";
    }

    @Override
    public void onBroadcast(JSONObject data) {
        ITalkieMessage message = new ITalkieMessage();
        if (data != null) {
            // 收到消息的时间戳
            long timestamp = data.optLong("timestamp");
            message.setTimestamp(timestamp);

            JSONObject user = data.optJSONObject("user");
            // The sender object is read from "user", falling back to "from" when that key is
            // absent or not an object.
            if (user == null) user = data.optJSONObject("from");
            // 发送消息的用户
            IUser iuser = IMUtil.parseHttpUser(user, true, false);
            message.setUser(iuser);
            int type = data.optInt("type");
            message.setType(type);
            // The "data" field becomes the message path; optString gives "" if it is missing.
            message.setUrlPath(data.optString("data"));
            // 设置进度使用
            message.setProgress(100);
            // 来自socket
            message.setFrom(1);
        }
        IUser user = message.getUser();
        // A null payload leaves the message without a user, so nothing is dispatched. Messages
        // whose sender id equals the local account id are dropped as well.
        if (user != null && user.getId() != null && !user.getId().equals(Accounts.getUserId(MainApplication.getInstance()))) {
            // The type read from the payload above is replaced with 101 here, so every dispatched
            // message carries 101.
            message.setType(101);
            mAction.onMemberPicBcst(message);
        }
    }
}
