/*
 * Builds a list of rooms from the reply's "privateRooms" array and reports it. On error, or when
 * the array is absent, the list is null.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListNewResp extends HttpResponse {

    public ListNewResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void LOG(int logLevel, String format, JSONObject context) {
        LogUtil.LOG_FORMAT_JSON(logLevel, TAG, format, context);
    }

    @Override
    public void onError(IResult result) {
        mCallback.onHttpRoomListNewResp(result, null);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject context) {
        List<IRoom> roomList = null;
        JSONArray privateRooms;
        // Only "privateRooms" is read. Any other room arrays in the context are ignored.
        if (context != null && null != (privateRooms = context.optJSONArray("privateRooms"))) {
            // An empty array still produces an empty, non-null list.
            roomList = new ArrayList<>();
            for (int i = 0; i < privateRooms.length(); i++) {
                IRoom iRoom = IMUtil.parseHttpRoom(privateRooms.optJSONObject(i));
                // Entries that are not objects, or that parseHttpRoom rejects, are skipped, so the
                // list can be shorter than the array.
                if (iRoom != null) {
                    roomList.add(iRoom);
                }
            }
        }
        mCallback.onHttpRoomListNewResp(result, roomList);
    }
}
