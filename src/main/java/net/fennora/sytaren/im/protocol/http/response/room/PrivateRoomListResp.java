/*
 * Parses the JSON body of a private room-list response into a RoomListInfo and passes it, with the
 * result, to onHttpPrivateRoomListResp. It reads the same settings, share template and public
 * rooms as the general room-list parser, but takes private rooms from the "roomList" key. The
 * list-wide share template, when present, is kept in a local and applied to each private room that
 * lacks one. Errors and a null body both report a null RoomListInfo.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.RoomListInfo;
import net.fennora.sytaren.im.bean.ShareTemplate;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivateRoomListResp extends HttpResponse {
    public PrivateRoomListResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void LOG(int i, String str, JSONObject object) {
        LogUtil.LOG_FORMAT_JSON(i, "IM-HttpResponse", str, object);
    }

    @Override
    public int logLevel() {
        return 2;
    }

    @Override
    public void onError(IResult result) {
        this.mCallback.onHttpPrivateRoomListResp(result, null);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject object) {
        // Held outside the shareModel branch so the roomList loop further down can reuse it.
        ShareTemplate shareTemplate;
        // Starts as null so a null body reaches the callback as a null info without an else
        // branch.
        RoomListInfo roomListInfo = null;
        if (object != null) {
            roomListInfo = new RoomListInfo();
            JSONObject settings = object.optJSONObject("settings");
            if (settings != null) {
                // Only the value 1 means true; a missing key defaults to 0, so it reads as false.
                roomListInfo.setGMute(settings.optInt("gMute", 0) == 1);
                roomListInfo.setCanInvited(settings.optInt("gAllowToBeInvitedByStranger", 0) == 1);
                // Falls back to 5 when refreshRoomListFreq is absent or not numeric.
                roomListInfo.setRefreshRoomListRate(settings.optInt("refreshRoomListFreq", 5));
            }
            JSONObject shareModel = object.optJSONObject("shareModel");
            if (shareModel != null) {
                shareTemplate = IMUtil.parseShareTemplate(shareModel);
                roomListInfo.setShareTemplate(shareTemplate);
            } else {
                // Null here makes the inheritance check in the loop below skip every room.
                shareTemplate = null;
            }
            JSONArray publicRooms = object.optJSONArray("publicRooms");
            if (publicRooms != null) {
                ArrayList<IRoomSnapshot> publicList = new ArrayList<>();
                // optJSONObject returns null for non-object elements, and entries that parse to
                // null are left out of the list.
                for (int i = 0; i < publicRooms.length(); i++) {
                    IRoomSnapshot snapshot = IMUtil.parseHttpSnapshotRoom(publicRooms.optJSONObject(i));
                    if (snapshot != null) {
                        publicList.add(snapshot);
                    }
                }
                roomListInfo.setPublicRooms(publicList);
            }
            // Private rooms come from "roomList" in this response, not from a "privateRooms" key.
            JSONArray roomList = object.optJSONArray("roomList");
            if (roomList != null) {
                ArrayList<IRoomSnapshot> privateList = new ArrayList<>();
                for (int i2 = 0; i2 < roomList.length(); i2++) {
                    IRoomSnapshot privateSnapshot = IMUtil.parseHttpSnapshotRoom(roomList.optJSONObject(i2));
                    // Rooms without their own share template inherit the list-wide one
                    if (shareTemplate != null && privateSnapshot != null && privateSnapshot.getShareTemplate() == null) {
                        privateSnapshot.setShareTemplate(shareTemplate);
                    }
                    // Null snapshots are dropped after the inheritance step, which already guards
                    // against null.
                    if (privateSnapshot != null) {
                        privateList.add(privateSnapshot);
                    }
                }
                // An empty roomList array still sets an empty list; only a missing key leaves it
                // unset.
                roomListInfo.setPrivateRooms(privateList);
            }
        }
        this.mCallback.onHttpPrivateRoomListResp(result, roomListInfo);
    }
}
