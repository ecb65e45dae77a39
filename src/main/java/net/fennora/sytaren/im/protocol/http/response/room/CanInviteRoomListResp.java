/*
 * Fetches the rooms that a given user can be invited to and reports them, along with the invited
 * user's id that was set beforehand through setInvitedUserId. The error path echoes the same id
 * with a null list.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CanInviteRoomListResp extends HttpResponse {

    private String invitedUserId;

    public CanInviteRoomListResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void LOG(int logLevel, String format, JSONObject context) {
        LogUtil.LOG_FORMAT_JSON(logLevel, TAG, format, context);
    }

    @Override
    public void onError(IResult result) {
        mCallback.onHttpRoomCanInviteRoomListResp(result, this.invitedUserId, null);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject context) {
        ArrayList<IRoomSnapshot> infoList = null;
        JSONArray rooms;
        // A missing context or "rooms" array leaves the list null, while an empty array yields an
        // empty list.
        if (context != null && null != (rooms = context.optJSONArray("rooms"))) {
            infoList = new ArrayList<>(rooms.length());
            for (int i = 0; i < rooms.length(); i++) {
                IRoomSnapshot iRoomSnapshot = IMUtil.parseHttpSnapshotRoom(rooms.optJSONObject(i));
                // Only snapshots that parse and report isPrivateType() are kept, so public rooms
                // in the reply never reach the callback.
                if (iRoomSnapshot != null && iRoomSnapshot.isPrivateType()) {
                    infoList.add(iRoomSnapshot);
                }
            }
        }
        mCallback.onHttpRoomCanInviteRoomListResp(result, this.invitedUserId, infoList);
    }

    public void setInvitedUserId(String invitedUserId) {
        this.invitedUserId = invitedUserId;
    }
}
