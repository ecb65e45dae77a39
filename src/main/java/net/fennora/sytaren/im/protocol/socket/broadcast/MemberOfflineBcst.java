/*
 * Handles "memberOfflineBcst". It reads the member's userId from the nested user object and the
 * room's online and total counts, then forwards them to onMemberOfflineBcst. Missing pieces fall
 * back to null, "" or 0 as in the sibling member broadcasts.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

/**
 * 成员 离线 掉线 广播
 */

public class MemberOfflineBcst extends BroadcastEmitterListener {

    public MemberOfflineBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @Override
    public void LOG(int level, String line, JSONObject data) {
        LogUtil.LOG_FORMAT_JSON(level, "IM-SocketBroadcast", line, data);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "memberOfflineBcst";
    }

    @Override
    public void onBroadcast(@NonNull JSONObject data) {
        // userId is null without a user object and "" when that object has no userId key.
        String userId = null;
        JSONObject user = data.optJSONObject("user");
        if (user != null) {
            userId = user.optString("userId");
        }
        int onlineMember = 0;
        int totalMember = 0;
        JSONObject roomInfo = data.optJSONObject("roomInfo");
        if (roomInfo != null) {
            onlineMember = roomInfo.optInt("onlineMember");
            totalMember = roomInfo.optInt("totalMember");
        }
        mAction.onMemberOfflineBcst(userId, onlineMember, totalMember);
    }
}
