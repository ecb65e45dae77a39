package com.dalviren.map.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalviren.map.api.model.HLatLng;

/** A named point of a route, such as where a step enters or leaves a road. */
public class HRouteNode implements Parcelable {
    public String title;
    public HLatLng location;

    public HRouteNode() {
    }

    protected HRouteNode(Parcel in) {
        title = in.readString();
        location = in.readParcelable(HLatLng.class.getClassLoader());
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public HLatLng getLocation() { return location; }
    public void setLocation(HLatLng location) { this.location = location; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeParcelable(location, flags);
    }

    public static final Creator<HRouteNode> CREATOR = new Creator<HRouteNode>() {
        @Override
        public HRouteNode createFromParcel(Parcel in) {
            return new HRouteNode(in);
        }

        @Override
        public HRouteNode[] newArray(int size) {
            return new HRouteNode[size];
        }
    };
}
