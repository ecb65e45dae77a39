/*
 * Turns location sharing on or off for one room. The boolean from setLocationSharing is stored as
 * "1" or "0", the checked room id forms the endpoint path, and the flag is sent in the JSON body.
 * fillResponse copies the room id and the string flag onto the LocationSharingResp.
 */
package net.fennora.sytaren.im.protocol.http.request.user_room_setting;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.user_room_setting.LocationSharingResp;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:   设置车友的位置共享
 */
public class LocationSharing extends HttpRequest {

    /**
     * This is null until setLocationSharing is called, and afterwards always "1" or "0".
     */
    private String locationSharing;
    private String roomId;


    public void setLocationSharing(boolean locationSharing) {
        this.locationSharing = locationSharing ? "1" : "0";
    }

    @Override
    public void fillResponse(HttpResponse response) {
        ((LocationSharingResp) response).setRoomId(roomId);
        ((LocationSharingResp) response).setLocationSharing(locationSharing);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getParams() throws RequestParamsErrorException {
        checkRequestRoomId(roomId);
        // For example, roomId "r42" gives "userRoomSetting/locationSharing/r42".
        return String.format("userRoomSetting/locationSharing/%s", roomId);
    }

    @Nullable
    @Override
    public JSONObject getRequestJson() throws RequestParamsErrorException {
        // Any non-empty value passes, and "0" and "1" are themselves non-empty. So only a null or
        // empty flag, meaning the setter was never called, reaches the exception below.
        if (!TextUtils.isEmpty(locationSharing) || "0".equals(locationSharing) || "1".equals(locationSharing)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("locationSharing", locationSharing);
            } catch (JSONException e) {
                L.e("IM-HttpRequest", e);
                // A JSONException is logged and null is returned instead of a partial object.
                return null;
            }
            return jsonObject;
        }
        throw new RequestParamsErrorException(String.format("%s request error locationSharing:%s", getTag(), locationSharing));
    }
}
