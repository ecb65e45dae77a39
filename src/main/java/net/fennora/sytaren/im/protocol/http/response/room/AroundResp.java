/*
 * Turns a JSON reply about rooms around a location into an IRoomAroundInfo and passes it, with the
 * result, to the callback's onHttpRoomAroundResp. The caller sets roomId, all and hideAbroad
 * through the setters before the reply arrives, since onResponse reads them. When all is set, a
 * two-entry "rangeResp" array of geohashes yields a bounding box. Each "data" entry becomes an
 * IRoomAroundData with its decoded position, count and users. On error the same callback gets null
 * info.
 */
package net.fennora.sytaren.im.protocol.http.response.room;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import net.fennora.sytaren.geohash.WGS84Point;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoomAroundData;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.protocol.http.response.HttpResponse;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AroundResp extends HttpResponse {

    private String roomId;
    /**
     * When false, onResponse skips "rangeResp" entirely and never calls setAll or the bound
     * setters.
     */
    private boolean all;
    /**
     * Passed to parseLocation for cell positions and to parseHttpUser for users, but not used for
     * the bounding box.
     */
    private boolean hideAbroad;

    public AroundResp(HttpResponseCallback callback) {
        super(callback);
    }

    @Override
    public void LOG(int logLevel, String format, JSONObject context) {
        LogUtil.LOG_FORMAT_JSON(logLevel, TAG, format, context);
    }

    @Override
    public int logLevel() {
        return 2;
    }

    @Override
    public void onError(IResult result) {
        // Info is always null here, so the callback must accept a null second argument.
        mCallback.onHttpRoomAroundResp(result, null);
    }

    @Override
    public void onResponse(IResult result, @Nullable JSONObject context) {
        // Stays null when context is null, which is the only way onResponse delivers null info.
        IRoomAroundInfo roomAroundInfo = null;
        try {
            if (context != null) {
                roomAroundInfo = new IRoomAroundInfo();
                if(all){
                    JSONArray rangeArray = context.optJSONArray("rangeResp");
                    // A missing array, or one whose length is not exactly two, leaves setAll
                    // uncalled rather than setting it false.
                    if(rangeArray != null && rangeArray.length() == 2){
                        String topLeftGeoHash = rangeArray.getString(0);
                        String bottomRightGeoHash = rangeArray.getString(1);
                        // Either geohash empty marks the box unusable; the bounds stay unset.
                        if (TextUtils.isEmpty(topLeftGeoHash) || TextUtils.isEmpty(bottomRightGeoHash)) {
                            roomAroundInfo.setAll(false);
                        } else {
                            // The bounds are decoded with hideAbroad false, while the cell points
                            // below use hideAbroad. Element 0 supplies the max latitude and min
                            // longitude, and element 1 the min latitude and max longitude.
                            WGS84Point topLeftWGS84Point = IMUtil.parseLocation(topLeftGeoHash, false);
                            WGS84Point bottomRightWGS84Point = IMUtil.parseLocation(bottomRightGeoHash, false);
                            if(topLeftWGS84Point != null && bottomRightWGS84Point != null){
                                roomAroundInfo.setAll(true);
                                roomAroundInfo.setMaxLat(topLeftWGS84Point.getLatitude());
                                roomAroundInfo.setMinLon(topLeftWGS84Point.getLongitude());
                                roomAroundInfo.setMinLat(bottomRightWGS84Point.getLatitude());
                                roomAroundInfo.setMaxLon(bottomRightWGS84Point.getLongitude());
                            } else {
                                roomAroundInfo.setAll(false);
                            }
                        }
                    }
                }
                // Parsed whether or not all is set, so bounds and cells are independent.
                JSONArray dataArray = context.optJSONArray("data");
                if (dataArray != null) {
                    ArrayList<IRoomAroundData> roomAroundDataList = new ArrayList<>(dataArray.length());
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject roomJson = dataArray.optJSONObject(i);
                        if (roomJson != null) {
                            // A cell whose geohash decodes to null is dropped together with its
                            // users and number.
                            WGS84Point wgs84Point = IMUtil.parseLocation(roomJson.optString("geohash"), hideAbroad);
                            if (wgs84Point != null) {
                                IRoomAroundData roomAroundData = new IRoomAroundData();
                                roomAroundData.setLatitude(wgs84Point.getLatitude());
                                roomAroundData.setLongitude(wgs84Point.getLongitude());
                                // optInt yields 0 when "number" is absent.
                                roomAroundData.setNumber(roomJson.optInt("number"));
                                JSONArray jsonArray = roomJson.optJSONArray("user");
                                // Without a "user" array setUser is never called, so the cell's
                                // user list is left as IRoomAroundData sets it.
                                if (jsonArray != null) {
                                    ArrayList<IUser> userList = new ArrayList<>(jsonArray.length());
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject userJson = jsonArray.optJSONObject(j);
                                        if (userJson != null) {
                                            // Users that parseHttpUser returns as null are
                                            // skipped, so the list can be shorter than the JSON
                                            // array.
                                            IUser iUser = IMUtil.parseHttpUser(userJson, true, hideAbroad);
                                            if (iUser != null) {
                                                userList.add(iUser);
                                            }
                                        }
                                    }
                                    roomAroundData.setUser(userList);
                                }
                                roomAroundDataList.add(roomAroundData);
                            }
                        }
                    }
                    roomAroundInfo.setData(roomAroundDataList);
                    // roomId is attached only when "data" is present; a reply carrying just
                    // "rangeResp" gets bounds but no room id.
                    roomAroundInfo.setRoomId(roomId);
                }
            }
        } catch (JSONException e) {
            // The exception is only logged; whatever was filled before it is still sent below.
            L.e(TAG, e);
        }
        // Reached once per reply whether parsing finished, failed midway or context was null.
        mCallback.onHttpRoomAroundResp(result, roomAroundInfo);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Must be called before the reply arrives to have the bounding box decoded.
     */
    public void setAll(boolean all) {
        this.all = all;
    }

    public void setHideAbroad(boolean hideAbroad) {
        this.hideAbroad = hideAbroad;
    }
}
