/*
 * Handles memberJoinedBcst by parsing the joining user from the user object and the online and
 * total member counts from roomInfo, then passing all three to onMemberJoinedBcst. Logging is
 * overridden to print formatted JSON and is still gated by isPrint.
 */
package net.fennora.sytaren.im.protocol.socket.broadcast.v1;

import androidx.annotation.NonNull;

import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.BroadcastEmitterListener;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONObject;

public class MemberJoinBcst extends BroadcastEmitterListener {

    public MemberJoinBcst(SocketBroadcastCallback action) {
        super(action);
    }

    @Override
    public void LOG(int level, String event, JSONObject json) {
        if (!isPrint()) {
            return;
        }
        LogUtil.LOG_FORMAT_JSON(level, TAG, event, json);
    }

    @NonNull
    @Override
    public String getEvent() {
        return "memberJoinedBcst";
    }

    @Override
    public void onBroadcast(@NonNull JSONObject args) {
        JSONObject userObject = args.optJSONObject("user");
        IUser user = IMUtil.parseHttpUser(userObject, true, false);
        JSONObject statistics = args.optJSONObject("roomInfo");
        // Both counts stay 0 when roomInfo is absent, and optInt also gives 0 for a missing key.
        // So roomInfo holding only onlineMember 5 yields online 5 and total 0.
        int total = 0, online = 0;
        if (statistics != null) {
            online = statistics.optInt("onlineMember");
            total = statistics.optInt("totalMember");
        }
        mAction.onMemberJoinedBcst(user, online, total);
    }

}
