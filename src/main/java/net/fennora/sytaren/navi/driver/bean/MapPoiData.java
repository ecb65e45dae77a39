/*
 * A Parcelable POI record holding an id, name, district, city code, the destination point, a
 * current point and a row id. It can be filled field by field through setters, partly from a
 * RoomDestination through set(), or rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same fixed order.
 */
package net.fennora.sytaren.navi.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;

public class MapPoiData implements Parcelable {

    @Nullable
    private String poiId;

    @Nullable
    private String name;

    @Nullable
    private LatLng currentPoint;

    @Nullable
    private LatLng point;

    @Nullable
    private String cityCode;

    @Nullable
    private String district;

    /**
     * Stays -1 until set_id is called or the value is read back from a Parcel.
     */
    private int rowId = -1;

    public MapPoiData() {
    }

    @Nullable
    public String getCityCode() {
        return cityCode;
    }

    @Nullable
    public LatLng getCurrentPoint() {
        return currentPoint;
    }

    @Nullable
    public String getDistrict() {
        return district;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getPoiId() {
        return poiId;
    }

    @Nullable
    public LatLng getPoint() {
        return point;
    }

    public int get_id() {
        return rowId;
    }

    /**
     * Copies only point, currentPoint, name and district. poiId, cityCode and rowId keep whatever
     * values they already had.
     */
    public void set(@NonNull RoomDestination roomSearch) {
        this.point = roomSearch.getPoint();
        this.currentPoint = roomSearch.getCurrentPoint();
        this.name = roomSearch.getName();
        this.district = roomSearch.getDistrict();
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCurrentPoint(LatLng currentPoint) {
        this.currentPoint = currentPoint;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setPoint(LatLng point) {
        this.point = point;
    }

    public void set_id(int _id) {
        this.rowId = _id;
    }

    /**
     * Android uses this to rebuild instances from a Parcel, and it delegates to the Parcel
     * constructor below.
     */
    public static final Creator<MapPoiData> CREATOR = new Creator<MapPoiData>() {

        @NonNull
        @Override
        public MapPoiData createFromParcel(@NonNull Parcel source) {
            return new MapPoiData(source);
        }

        @NonNull
        @Override
        public MapPoiData[] newArray(int size) {
            return new MapPoiData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order is rowId, name, district, point, currentPoint, cityCode, poiId, and the
        // Parcel constructor reads in exactly this order. Adding or moving a field on one side
        // without the other shifts every later read. Null strings and null points are written as
        // null markers, so nullable fields survive the round trip.
        dest.writeInt(rowId);
        dest.writeString(name);
        dest.writeString(district);
        dest.writeParcelable(point, flags);
        dest.writeParcelable(currentPoint, flags);
        dest.writeString(cityCode);
        dest.writeString(poiId);
    }

    public MapPoiData(@NonNull Parcel in) {
        this.rowId = in.readInt();
        this.name = in.readString();
        this.district = in.readString();
        // LatLng's class loader is passed so the Parcel can instantiate the map LatLng type when
        // reading it back.
        this.point = in.readParcelable(LatLng.class.getClassLoader());
        this.currentPoint = in.readParcelable(LatLng.class.getClassLoader());
        this.cityCode = in.readString();
        this.poiId = in.readString();
    }
}
