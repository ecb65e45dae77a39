/*
 * Holds one saved place for the user: its coordinates, address and district, an action string, a
 * pinned flag with its pin time, a display name, a creation time, a POI id and an adcode. The
 * class moves across Parcels field by field in one fixed order of two ints and ten strings, with
 * the Parcel constructor mirroring writeToParcel.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 用户常用地点
 */
public class UserFavoritesEntity implements Parcelable {

    /**
     * Numeric id, unlike the string ids in the other entity classes.
     */
    private int id;
    /**
     * Longitude and latitude are kept as text exactly as received; nothing here parses them into
     * numbers.
     */
    private String longitude;//经度
    private String latitude;//纬度
    private String address_name;//地址名称
    private String district;//区域名称
    private String actions;//功能跳转
    /**
     * Int flag that goes with sticky_time; the two are stored and parceled independently, and
     * nothing here keeps them in step.
     */
    private int is_sticky;//是否置顶
    private String sticky_time;//置顶时间
    private String show_name;//展示名称
    private String create_time;//创建时间
    private String poi_id;//poi id
    private String adcode;

    public UserFavoritesEntity() {
    }

    /**
     * Reads id, longitude, latitude, address_name, district, actions, is_sticky, sticky_time,
     * show_name, create_time, poi_id and adcode. A Parcel has no field names, so any change in
     * this order must be made in writeToParcel too, or for instance latitude would land in
     * longitude.
     */
    public UserFavoritesEntity(@NonNull Parcel in) {
        id = in.readInt();
        longitude = in.readString();
        latitude = in.readString();
        address_name = in.readString();
        district = in.readString();
        actions = in.readString();
        is_sticky = in.readInt();
        sticky_time = in.readString();
        show_name = in.readString();
        create_time = in.readString();
        poi_id = in.readString();
        adcode = in.readString();
    }

    public static final Creator<UserFavoritesEntity> CREATOR = new Creator<UserFavoritesEntity>() {
        @Override
        public UserFavoritesEntity createFromParcel(@NonNull Parcel in) {
            return new UserFavoritesEntity(in);
        }

        @Override
        public UserFavoritesEntity[] newArray(int size) {
            return new UserFavoritesEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, with id and is_sticky as
     * ints and everything else as possibly null strings.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(address_name);
        dest.writeString(district);
        dest.writeString(actions);
        dest.writeInt(is_sticky);
        dest.writeString(sticky_time);
        dest.writeString(show_name);
        dest.writeString(create_time);
        dest.writeString(poi_id);
        dest.writeString(adcode);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getActions() {
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public int getIs_sticky() {
        return is_sticky;
    }

    public void setIs_sticky(int is_sticky) {
        this.is_sticky = is_sticky;
    }

    public String getSticky_time() {
        return sticky_time;
    }

    public void setSticky_time(String sticky_time) {
        this.sticky_time = sticky_time;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPoi_id() {
        return poi_id;
    }

    public void setPoi_id(String poi_id) {
        this.poi_id = poi_id;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    /**
     * Prints only id, the coordinates, address_name and district; the other seven fields are left
     * out of the text.
     */
    @NonNull
    @Override
    public String toString() {
        return "UserFavoritesEntity{" +
                "id=" + id +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", address_name='" + address_name + '\'' +
                ", district='" + district + '\'' +
                '}';
    }
}
