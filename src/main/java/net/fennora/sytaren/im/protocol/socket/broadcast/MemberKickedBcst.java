/*
 * Handles "memberKickedBcst". It takes the member's userId from the nested user object, plus the
 * room's online and total counts, and passes them to onMemberKickedBcst.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;

import org.json.JSONObject;

/**
 * 成员 被剔除房间 广播
 */

public class MemberKickedBcst extends BroadcastEmitterListener {

    public MemberKickedBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "memberKickedBcst";
    }

    @Override
    public void onBroadcast(@NonNull JSONObject data) {
        // userId stays null when the user object is absent. It becomes "" when the object exists
        // without a userId key, since optString defaults to an empty string.
        String userId = null;
        JSONObject user = data.optJSONObject("user");
        if (user != null) {
            userId = user.optString("userId");
        }
        int onlineMember = 0;
        int totalMember = 0;
        // A missing roomInfo or missing count keys leave the counts at 0.
        JSONObject roomInfo = data.optJSONObject("roomInfo");
        if (roomInfo != null) {
            onlineMember = roomInfo.optInt("onlineMember");
            totalMember = roomInfo.optInt("totalMember");
        }
        mAction.onMemberKickedBcst(userId, onlineMember, totalMember);
    }
}
