/*
 * Models a saved or searched place: identity and sync fields, a name and area codes, a coordinate
 * held as two decimal strings, and optional enter and exit points. Each point getter parses the
 * string coordinate into one of three map-library point types and returns null when either half is
 * empty or not a number. The class implements both Serializable and Parcelable, and the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. equals and hashCode
 * cover the same nineteen fields, while toString renders only a subset as indented JSON.
 */
package net.fennora.sytaren.navi.database.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.Objects;

import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchAddress implements Serializable, Parcelable {

    /**
     * Log tag passed to L.e when a coordinate string fails to parse.
     */
    @NonNull
    public static String TAG = SearchAddress.class.getSimpleName();

    private int dbId;

    @Nullable
    private String userId;

    private long time;

    private int type;

    private int syncService;

    @Nullable
    private String adCode;

    @Nullable
    private String district;

    @Nullable
    private String poiId;

    /**
     * Latitude kept as text and parsed on every call to getLatLng, getNaviPoint or getPoint, so a
     * malformed value shows up only as a null result from those getters.
     */
    @Nullable
    private String pointLatitude;

    @Nullable
    private String pointLongitude;

    @Nullable
    private String name;

    private int isStick;

    private long stickTime;

    @Nullable
    private String uuid;

    @Nullable
    private String newName;

    private boolean favorite;

    /**
     * Optional entrance point; when set, getExitNaviPoint returns it in preference to both exit
     * and the main coordinate.
     */
    @Nullable
    private LatLonPoint enter;

    @Nullable
    private LatLonPoint exit;

    private String typeCode;

    public SearchAddress() {
    }

    /**
     * Restores fields in the exact order writeToParcel writes them: ints, strings and longs, a
     * byte for favorite, then the two nested points. Reordering either side shifts every later
     * read.
     */
    public SearchAddress(@NonNull Parcel in) {
        dbId = in.readInt();
        uuid = in.readString();
        userId = in.readString();
        time = in.readLong();
        type = in.readInt();
        syncService = in.readInt();
        adCode = in.readString();
        district = in.readString();
        poiId = in.readString();
        pointLatitude = in.readString();
        pointLongitude = in.readString();
        name = in.readString();
        isStick = in.readInt();
        stickTime = in.readLong();
        newName = in.readString();
        // favorite travels as a single byte, so any nonzero value reads back as true.
        favorite = in.readByte() != 0;
        typeCode = in.readString();
        // LatLonPoint's class loader lets the parcel rebuild the nested point, and a null written
        // on the other side reads back as null.
        enter = in.readParcelable(LatLonPoint.class.getClassLoader());
        exit = in.readParcelable(LatLonPoint.class.getClassLoader());
    }

    /**
     * Lets Parcel-based APIs rebuild single instances and arrays; createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Creator<SearchAddress> CREATOR = new Creator<SearchAddress>() {
        @Override
        @NonNull
        public SearchAddress createFromParcel(@NonNull Parcel in) {
            return new SearchAddress(in);
        }

        @Override
        @NonNull
        public SearchAddress[] newArray(int size) {
            return new SearchAddress[size];
        }
    };

    @Nullable
    public String getAd_code() {
        return adCode;
    }

    @Nullable
    public String getDistrict() {
        return district;
    }

    @Nullable
    public LatLonPoint getEnter() {
        return enter;
    }

    @Nullable
    public LatLonPoint getExit() {
        return exit;
    }

    /**
     * Chooses a point by priority: enter if set, else exit, else the parsed main coordinate, which
     * may itself be null. Example: with enter null and exit at (30.1, 120.2), the result is
     * NaviLatLng(30.1, 120.2) whatever pointLatitude holds.
     */
    @Nullable
    public NaviLatLng getExitNaviPoint() {
        NaviLatLng naviLatLng = getNaviPoint();
        if (enter != null) {
            naviLatLng = new NaviLatLng(enter.getLatitude(), enter.getLongitude());
        } else if (exit != null) {
            naviLatLng = new NaviLatLng(exit.getLatitude(), exit.getLongitude());
        }
        return naviLatLng;
    }

    public int getIsStick() {
        return isStick;
    }

    /**
     * Parses the string pair into a map LatLng. Example: "31.23" and "121.47" give LatLng(31.23,
     * 121.47).
     */
    @Nullable
    public LatLng getLatLng() {
        // A null or empty half gives null without any parse being attempted.
        if (TextUtils.isEmpty(pointLatitude) || TextUtils.isEmpty(pointLongitude)) {
            return null;
        }
        try {
            double lat = pointLatitude != null ? Double.parseDouble(pointLatitude) : 0;
            double lng = pointLongitude != null ? Double.parseDouble(pointLongitude) : 0;
            return new LatLng(lat, lng);
        } catch (NumberFormatException e) {
            L.e(TAG, e);
            return null;
        }
    }

    @Nullable
    public String getName() {
        return name;
    }

    /**
     * Same parsing as getLatLng, but it produces the navigation SDK point that getExitNaviPoint
     * falls back to.
     */
    @Nullable
    public NaviLatLng getNaviPoint() {
        if (TextUtils.isEmpty(pointLatitude) || TextUtils.isEmpty(pointLongitude)) {
            return null;
        }
        try {
            double lat = pointLatitude != null ? Double.parseDouble(pointLatitude) : 0;
            double lng = pointLongitude != null ? Double.parseDouble(pointLongitude) : 0;
            return new NaviLatLng(lat, lng);
        } catch (NumberFormatException e) {
            L.e(TAG, e);
            return null;
        }
    }

    @Nullable
    public String getNew_name() {
        return newName;
    }

    @Nullable
    public String getPoi_id() {
        return poiId;
    }

    /**
     * Same parsing again, this time producing the search-services LatLonPoint type.
     */
    @Nullable
    public LatLonPoint getPoint() {
        if (TextUtils.isEmpty(pointLatitude) || TextUtils.isEmpty(pointLongitude)) {
            return null;
        }
        try {
            double lat = pointLatitude != null ? Double.parseDouble(pointLatitude) : 0;
            double lng = pointLongitude != null ? Double.parseDouble(pointLongitude) : 0;
            return new LatLonPoint(lat, lng);
        } catch (NumberFormatException e) {
            L.e(TAG, e);
            return null;
        }
    }

    @Nullable
    public String getPoint_latitude() {
        return pointLatitude;
    }

    @Nullable
    public String getPoint_longitude() {
        return pointLongitude;
    }

    public long getStickTime() {
        return stickTime;
    }

    public int getSync_service() {
        return syncService;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getTypeCode() {
        return typeCode;
    }

    @Nullable
    public String getUser_id() {
        return userId;
    }

    @Nullable
    public String getUuid() {
        return uuid;
    }

    /**
     * Database row id; it is carried through the parcel and compared in equals.
     */
    public int get_id() {
        return dbId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setAd_code(String ad_code) {
        this.adCode = ad_code;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEnter(LatLonPoint enter) {
        this.enter = enter;
    }

    public void setExit(LatLonPoint exit) {
        this.exit = exit;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setIsStick(int is_stick) {
        this.isStick = is_stick;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_name(String new_name) {
        this.newName = new_name;
    }

    public void setPoi_id(String poi_id) {
        this.poiId = poi_id;
    }

    public void setPoint_latitude(String point_latitude) {
        this.pointLatitude = point_latitude;
    }

    public void setPoint_longitude(String point_longitude) {
        this.pointLongitude = point_longitude;
    }

    public void setStickTime(long stickTime) {
        this.stickTime = stickTime;
    }

    public void setSync_service(int sync_service) {
        this.syncService = sync_service;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setUser_id(String user_id) {
        this.userId = user_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void set_id(int id) {
        this.dbId = id;
    }

    /**
     * Writes only poi_id, _id, name, district, ad_code and the two coordinate strings, indented by
     * two spaces. Every other field is left out.
     */
    @NonNull
    @Override
    public String toString() {
        try {
            final JSONObject obj = new JSONObject();
            obj.put("poi_id", poiId);
            obj.put("_id", dbId);
            obj.put("name", name);
            obj.put("district", district);
            obj.put("ad_code", adCode);
            obj.put("point_latitude", pointLatitude);
            obj.put("point_longitude", pointLongitude);
            return obj.toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so a failure yields an empty string rather than an
        // exception.
        return "";
    }

    /**
     * Value equality over all nineteen fields; object fields go through Objects.equals, so a null
     * matches a null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchAddress)) return false;
        SearchAddress that = (SearchAddress) o;
        return dbId == that.dbId &&
                time == that.time &&
                type == that.type &&
                syncService == that.syncService &&
                isStick == that.isStick &&
                stickTime == that.stickTime &&
                favorite == that.favorite &&
                Objects.equals(uuid, that.uuid) &&
                Objects.equals(userId, that.userId) &&
                Objects.equals(adCode, that.adCode) &&
                Objects.equals(district, that.district) &&
                Objects.equals(poiId, that.poiId) &&
                Objects.equals(pointLatitude, that.pointLatitude) &&
                Objects.equals(pointLongitude, that.pointLongitude) &&
                Objects.equals(name, that.name) &&
                Objects.equals(typeCode, that.typeCode) &&
                Objects.equals(newName, that.newName) &&
                Objects.equals(enter, that.enter) &&
                Objects.equals(exit, that.exit);
    }

    /**
     * Hashes the same nineteen fields that equals compares, which keeps the two consistent in
     * hash-based collections. A new field must be added to both methods.
     */
    @Override
    public int hashCode() {
        return Objects.hash(dbId, uuid, userId, time, type, syncService, adCode, district, poiId, pointLatitude, pointLongitude, name, isStick, stickTime, typeCode, newName, enter, exit, favorite);
    }

    /**
     * No file descriptors are carried, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel format that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(dbId);
        dest.writeString(uuid);
        dest.writeString(userId);
        dest.writeLong(time);
        dest.writeInt(type);
        dest.writeInt(syncService);
        dest.writeString(adCode);
        dest.writeString(district);
        dest.writeString(poiId);
        dest.writeString(pointLatitude);
        dest.writeString(pointLongitude);
        dest.writeString(name);
        dest.writeInt(isStick);
        dest.writeLong(stickTime);
        dest.writeString(newName);
        // Stored as 1 or 0 to match the readByte() != 0 check on the reading side.
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeString(typeCode);
        // The nested points are written with the caller's flags, and null entries are allowed.
        dest.writeParcelable(enter, flags);
        dest.writeParcelable(exit, flags);
    }
}
