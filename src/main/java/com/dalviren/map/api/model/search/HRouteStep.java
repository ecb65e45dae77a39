package com.dalviren.map.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalviren.map.api.model.HLatLng;

import java.util.List;

/** One step of a route: its name, the instruction text and the points it passes. */
public class HRouteStep implements Parcelable {
    public String name;
    public String instructions;
    public List<HLatLng> wayPoints;

    public HRouteStep() {
    }

    public HRouteStep(Parcel parcel) {
        name = parcel.readString();
        instructions = parcel.readString();
        wayPoints = parcel.createTypedArrayList(HLatLng.CREATOR);
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getInstructions() { return instructions; }
    public void setInstructions(String instructions) { this.instructions = instructions; }
    public List<HLatLng> getWayPoints() { return wayPoints; }
    public void setWayPoints(List<HLatLng> wayPoints) { this.wayPoints = wayPoints; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(instructions);
        dest.writeTypedList(wayPoints);
    }

    public static final Creator<HRouteStep> CREATOR = new Creator<HRouteStep>() {
        @Override
        public HRouteStep createFromParcel(Parcel in) {
            return new HRouteStep(in);
        }

        @Override
        public HRouteStep[] newArray(int size) {
            return new HRouteStep[size];
        }
    };
}
