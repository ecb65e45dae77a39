/*
 * Builds the public room list from one reply. The 'roomList' array is parsed into channels, and
 * settings and an optional share template are read into a RoomListInfo. The same array is then
 * parsed again into room snapshots, which fall back to that shared template. The channels and the
 * RoomListInfo reach the callback together; errors and a null payload send nulls instead.
 */
package net.fennora.sytaren.im.protocol.http.response.room.channel;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.RoomListInfo;
import net.fennora.sytaren.im.bean.ShareTemplate;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IChannelUtils;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicRoomListResp extends HttpResponse {

    public PublicRoomListResp(HttpResponseCallback callback) {
        super(callback);

    }

    @Override
    public void LOG(int what, String TAG, JSONObject data) {
        LogUtil.LOG_FORMAT_JSON(what, "IM-HttpResponse", TAG, data);
    }

    @Override
    public int logLevel() {
        return Log.DEBUG;
    }

    @Override
    public void onError(IResult result) {
        mCallback.onHttpPublicRoomListResp(result, null, null);
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        if (data == null) {
            // A missing payload becomes a local error result with code -1004 in place of the
            // result that came in.
            mCallback.onHttpPublicRoomListResp(new IResult(-1004, "no data"), null, null);
            return;
        }

        List<IChannel> channels = null;
        ShareTemplate shareTemplate = null;
        channels = IChannelUtils.parseChannelList(data.optJSONArray("roomList"));
        RoomListInfo roomListInfo = new RoomListInfo();
        JSONObject settings = data.optJSONObject("settings");
        if (settings != null) {
            // Each flag is true only when the value is exactly 1; an absent key reads as 0, so
            // false.
            roomListInfo.setGMute(settings.optInt("gMute", 0) == 1);
            roomListInfo.setCanInvited(settings.optInt("gAllowToBeInvitedByStranger", 0) == 1);
            // Falls back to 5 when the key is absent; all three setters are skipped when
            // 'settings' itself is missing.
            roomListInfo.setRefreshRoomListRate(settings.optInt("refreshRoomListFreq", 5));
        }
        JSONObject shareModelJson = data.optJSONObject("shareModel");
        if (null != shareModelJson) {
            shareTemplate = IMUtil.parseShareTemplate(shareModelJson);
            roomListInfo.setShareTemplate(shareTemplate);
        }
        JSONArray roomList = data.optJSONArray("roomList");
        if (null != roomList) {
            ArrayList<IRoomSnapshot> publicRoomList = new ArrayList<>();
            int index = 0;
            while (index < roomList.length()) {
                JSONObject roomJson = roomList.optJSONObject(index);
                IRoomSnapshot iRoomSnapshot = IMUtil.parseHttpSnapshotRoom(roomJson);
                // A snapshot keeps a template of its own. Only snapshots without one get the
                // page-level template: a room that parsed its own keeps it, and a room with none
                // gets the shared one.
                if (null != shareTemplate
                        && null != iRoomSnapshot
                        && null == iRoomSnapshot.getShareTemplate()) {
                    iRoomSnapshot.setShareTemplate(shareTemplate);
                }
                // Entries that parse to a null snapshot are dropped, so the snapshot list can be
                // shorter than 'roomList'.
                if (null != iRoomSnapshot)
                    publicRoomList.add(iRoomSnapshot);
                index++;
            }
            roomListInfo.setPublicRooms(publicRoomList);
        }

        mCallback.onHttpPublicRoomListResp(result, channels, roomListInfo);
    }

}
