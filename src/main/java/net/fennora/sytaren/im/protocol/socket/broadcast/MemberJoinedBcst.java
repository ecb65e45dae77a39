/*
 * Handles the "memberJoinedBcst" socket event. It parses the joining user and the room's online
 * and total member counts, then passes all three to onMemberJoinedBcst. Its LOG override prints
 * the payload as formatted JSON under the IM-SocketBroadcast tag, only when isPrint() is true.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

/**
 * 成员加入 广播
 */

public class MemberJoinedBcst extends BroadcastEmitterListener {

    public MemberJoinedBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @Override
    public void LOG(int level, String line, JSONObject data) {
        if (isPrint()) {
            LogUtil.LOG_FORMAT_JSON(level, "IM-SocketBroadcast", line, data);
        }
    }

    @NonNull
    @Override
    public String getEvent() {
        return "memberJoinedBcst";
    }


    @Override
    public void onBroadcast(@NonNull JSONObject data) {
        // A missing "user" object makes optJSONObject return null, which goes to IMUtil.parseUser
        // as is.
        IUser user = IMUtil.parseUser(data.optJSONObject("user"));
        // roomInfo
        int onlineMember = 0;
        int totalMember = 0;
        JSONObject roomInfo = data.optJSONObject("roomInfo");
        // Without roomInfo both counts stay 0. optInt also gives 0 for an absent key, so a
        // roomInfo of {"onlineMember":3} yields 3 online and 0 total.
        if (roomInfo != null) {
            onlineMember = roomInfo.optInt("onlineMember");
            totalMember = roomInfo.optInt("totalMember");
        }
        mAction.onMemberJoinedBcst(user, onlineMember, totalMember);
    }
}
