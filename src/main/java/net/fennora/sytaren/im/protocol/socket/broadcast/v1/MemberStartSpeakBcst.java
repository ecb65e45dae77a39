/*
 * Handles startSpeakBcst, the same event name that StartSpeakBcst uses, but passes both a parsed
 * user object and the raw userId to onMemberStartSpeakBcst. Its LOG override prints formatted JSON
 * without checking isPrint.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast.v1;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

public class MemberStartSpeakBcst extends BroadcastEmitterListener {

    public MemberStartSpeakBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @Override
    public void LOG(int level, String event, JSONObject json) {
        LogUtil.LOG_FORMAT_JSON(level, TAG, event, json);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "startSpeakBcst";
    }

    @Override
    public void onBroadcast(@Nullable JSONObject args) {
        // Both stay null when args is null. user also stays null when there is no user object,
        // while a missing userId becomes an empty string through optString.
        String userId = null;
        IUser user = null;
        if (args != null) {
            JSONObject userJson = args.optJSONObject("user");
            if (userJson != null) {
                user = IMUtil.parseHttpUser(userJson, true, false);
            }
            userId = args.optString("userId");
        }

        mAction.onMemberStartSpeakBcst(user, userId);
    }

}
