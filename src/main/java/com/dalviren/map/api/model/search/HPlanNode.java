/*
 * Start, end or pass point for route planning, given either by a coordinate or by a city plus a
 * place name. It is parcelable so that it can be passed between Android components.
 */
package com.dalviren.map.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalviren.map.api.model.HLatLng;

/**
 * 路线规划节点
 */
public class HPlanNode implements Parcelable {

    public HLatLng location;
    public String name;//位置名称

    public String city;

    /**
     * The argument order is location, city, name, while the parcel order is location, name, city.
     */
    public HPlanNode(HLatLng location, String city, String name) {
        this.location = location;
        this.name = name;
        this.city = city;
    }

    /**
     * Must read in the order writeToParcel writes: location, then name, then city.
     */
    public HPlanNode(Parcel in) {
        location = in.readParcelable(HLatLng.class.getClassLoader());
        name = in.readString();
        city = in.readString();
    }

    public String getCity() {
        return city;
    }

    public HLatLng getLocation() {
        return location;
    }


    public String getName() {
        return name;
    }

    /**
     * The numeric code becomes the city string, so 75 gives "75". The code and name forms share
     * the city field, and location stays null.
     */
    public static HPlanNode withCityCodeAndPlaceName(int cityCode, String name) {
        return new HPlanNode(null, String.valueOf(cityCode), name);
    }

    public static HPlanNode withCityNameAndPlaceName(String cityName, String name) {
        return new HPlanNode(null, cityName, name);
    }


    /**
     * Only the coordinate is set; city and name are null and go into the parcel as null strings.
     */
    public static HPlanNode withLocation(HLatLng location) {
        return new HPlanNode(location, null, null);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(location, flags);
        dest.writeString(name);
        dest.writeString(city);
    }

    public static final Creator<HPlanNode> CREATOR = new Creator<HPlanNode>() {
        @Override
        public HPlanNode createFromParcel(Parcel in) {
            return new HPlanNode(in);
        }

        @Override
        public HPlanNode[] newArray(int size) {
            return new HPlanNode[size];
        }
    };
}
