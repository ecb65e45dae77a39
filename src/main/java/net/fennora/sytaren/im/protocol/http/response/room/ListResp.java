/*
 * Turns the JSON body of a room-list HTTP response into a RoomListInfo and hands it, with the
 * result, to the callback's onHttpRoomListResp. The settings flags, the share template and the
 * public and private room arrays are each read only when their key holds the expected JSON type,
 * so an absent section leaves that part of the RoomListInfo unset. The error path and a null body
 * both report a null RoomListInfo.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.RoomListInfo;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListResp extends HttpResponse {
    public ListResp(HttpResponseCallback callback) {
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
        // No body is parsed on failure, so the listener must treat a null info as the error case.
        this.mCallback.onHttpRoomListResp(result, null);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject object) {
        // Assigned in both branches below so the single callback at the end covers a present and
        // an absent body.
        RoomListInfo roomListInfo;
        if (object != null) {
            roomListInfo = new RoomListInfo();
            JSONObject settings = object.optJSONObject("settings");
            if (settings != null) {
                // Only the integer 1 counts as true; a missing key falls back to 0, and a value
                // such as 2 also yields false.
                roomListInfo.setGMute(settings.optInt("gMute", 0) == 1);
                roomListInfo.setCanInvited(settings.optInt("gAllowToBeInvitedByStranger", 0) == 1);
                // When the key is absent or not numeric the rate falls back to 5.
                roomListInfo.setRefreshRoomListRate(settings.optInt("refreshRoomListFreq", 5));
            }
            JSONObject shareModel = object.optJSONObject("shareModel");
            if (shareModel != null) {
                roomListInfo.setShareTemplate(IMUtil.parseShareTemplate(shareModel));
            }
            JSONArray publicRooms = object.optJSONArray("publicRooms");
            // A missing array leaves the public list unset, while an empty array sets an empty
            // list, so callers can tell the two apart.
            if (publicRooms != null) {
                ArrayList<IRoomSnapshot> publicList = new ArrayList<>();
                for (int i = 0; i < publicRooms.length(); i++) {
                    // optJSONObject gives null for elements that are not objects, and any element
                    // that parses to null is skipped, so three entries with one unparsable yield a
                    // list of two.
                    IRoomSnapshot snapshot = IMUtil.parseHttpSnapshotRoom(publicRooms.optJSONObject(i));
                    if (snapshot != null) {
                        publicList.add(snapshot);
                    }
                }
                roomListInfo.setPublicRooms(publicList);
            }
            JSONArray privateRooms = object.optJSONArray("privateRooms");
            // Same parsing as the public rooms, stored separately as the private list.
            if (privateRooms != null) {
                ArrayList<IRoomSnapshot> privateList = new ArrayList<>();
                for (int i2 = 0; i2 < privateRooms.length(); i2++) {
                    IRoomSnapshot privateSnapshot = IMUtil.parseHttpSnapshotRoom(privateRooms.optJSONObject(i2));
                    if (privateSnapshot != null) {
                        privateList.add(privateSnapshot);
                    }
                }
                roomListInfo.setPrivateRooms(privateList);
            }
        } else {
            roomListInfo = null;
        }
        // Runs for both branches, passing null when the body was null.
        this.mCallback.onHttpRoomListResp(result, roomListInfo);
    }
}
