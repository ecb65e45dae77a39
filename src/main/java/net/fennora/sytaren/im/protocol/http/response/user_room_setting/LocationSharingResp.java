/*
 * Reports a room's location-sharing flag to its callback. It uses the room id and flag string
 * stored through the setters rather than the response data.
 */
package net.fennora.sytaren.im.protocol.http.response.user_room_setting;

import android.text.TextUtils;

import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;

import org.json.JSONObject;

public class LocationSharingResp extends HttpResponse {

    public LocationSharingResp(HttpResponseCallback callback) {
        super(callback);
    }

    private String roomId;

    private String locationSharing;

    @Override
    public void onError(IResult result) {
        // Errors report a null room id and false, not the stored values.
        mCallback.onHttpUserRoomSettingLocationSharingResp(result, null, false);
    }

    @Override
    public void onResponse(IResult result, JSONObject data) {
        // Only the exact string "1" counts as on; null, "", "0" or "true" all give false.
        boolean open = !TextUtils.isEmpty(locationSharing) && "1".equals(locationSharing);
        mCallback.onHttpUserRoomSettingLocationSharingResp(result, roomId, open);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLocationSharing(String locationSharing) {
        this.locationSharing = locationSharing;
    }
}
