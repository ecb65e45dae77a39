/*
 * Map view start-up options that can be passed through an Android Parcel. A default camera state
 * is built at field initialization. Seven boolean switches for the compass, gestures, zoom
 * controls and scale bar all default to true. Chainable setters adjust these switches and the
 * camera state. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because the Parcel holds no field names.
 */
package com.dalviren.map.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MapViewOptions implements Parcelable {
    /**
     * Built at construction, so every new instance starts with rotate 0, overlook 0, zoom 12 and
     * this fixed target; the Parcel constructor then overwrites it with the value that was read.
     */
    public HMapStatus mapStatus = new HMapStatus.Builder()
            .rotate(0.0f)
            .target(new HLatLng(39.914935, 116.403119))
            .overlook(0.0f)
            .zoom(12f)
            .build();
    /**
     * 指南针
     */
    public boolean compassEnabled = true;
    /**
     * 滑地图旋转
     */
    public boolean rotateGesturesEnabled = true;
    /**
     * 滑动地图移动
     */
    public boolean scrollGesturesEnabled = true;
    /**
     * 设置俯视手势
     */
    public boolean overlookingGesturesEnabled = true;
    /**
     * 设置双击放大，双指单击缩小手势
     */
    public boolean zoomGesturesEnabled = true;
    /**
     * 设置缩放按钮可见状态
     */
    public boolean zoomControlsEnabled = true;
    /**
     * 比例尺
     */
    public boolean scaleControlEnabled = true;

    public MapViewOptions() {
    }


    /**
     * Writes the camera state first, then each boolean as one byte (1 for true, 0 for false). The
     * byte order here must match the read order in MapViewOptions(Parcel) exactly.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(mapStatus, i);
        parcel.writeByte((byte) (compassEnabled ? 1 : 0));
        parcel.writeByte((byte) (rotateGesturesEnabled ? 1 : 0));
        parcel.writeByte((byte) (scrollGesturesEnabled ? 1 : 0));
        parcel.writeByte((byte) (overlookingGesturesEnabled ? 1 : 0));
        parcel.writeByte((byte) (zoomGesturesEnabled ? 1 : 0));
        parcel.writeByte((byte) (zoomControlsEnabled ? 1 : 0));
        parcel.writeByte((byte) (scaleControlEnabled ? 1 : 0));
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to create typed arrays of them.
     */
    public static final Creator<MapViewOptions> CREATOR = new Creator<MapViewOptions>() {
        @Override
        public MapViewOptions createFromParcel(Parcel in) {
            return new MapViewOptions(in);
        }

        @Override
        public MapViewOptions[] newArray(int size) {
            return new MapViewOptions[size];
        }
    };

    public MapViewOptions mapStatus(HMapStatus mapStatus) {
        // A null argument is ignored, so the current or default camera state is kept.
        if (mapStatus != null) {
            this.mapStatus = mapStatus;
        }
        return this;
    }

    public MapViewOptions compassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
        return this;
    }

    public MapViewOptions rotateGesturesEnabled(boolean rotateGesturesEnabled) {
        this.rotateGesturesEnabled = rotateGesturesEnabled;
        return this;
    }

    public MapViewOptions scrollGesturesEnabled(boolean scrollGesturesEnabled) {
        this.scrollGesturesEnabled = scrollGesturesEnabled;
        return this;
    }

    public MapViewOptions overlookingGesturesEnabled(boolean overlookingGesturesEnabled) {
        this.overlookingGesturesEnabled = overlookingGesturesEnabled;
        return this;
    }

    public MapViewOptions zoomControlsEnabled(boolean zoomControlsEnabled) {
        this.zoomControlsEnabled = zoomControlsEnabled;
        return this;
    }

    public MapViewOptions zoomGesturesEnabled(boolean zoomGesturesEnabled) {
        this.zoomGesturesEnabled = zoomGesturesEnabled;
        return this;
    }

    public MapViewOptions scaleControlEnabled(boolean scaleControlEnabled) {
        this.scaleControlEnabled = scaleControlEnabled;
        return this;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the values back in write order: the camera state, then seven bytes. For example,
     * compassEnabled written as true becomes byte 1, and 1 != 0 reads back as true. If any read is
     * reordered, every flag after it is shifted.
     */
    public MapViewOptions(Parcel parcel) {
        // The class loader lets the Parcel recreate the HMapStatus type; if null was written,
        // readParcelable returns null here.
        mapStatus = (HMapStatus) parcel.readParcelable(HMapStatus.class.getClassLoader());
        compassEnabled = parcel.readByte() != 0;     //myBoolean == true if byte != 0
        rotateGesturesEnabled = parcel.readByte() != 0;     //myBoolean == true if byte != 0
        scrollGesturesEnabled = parcel.readByte() != 0;     //myBoolean == true if byte != 0
        overlookingGesturesEnabled = parcel.readByte() != 0;     //myBoolean == true if byte != 0
        zoomGesturesEnabled = parcel.readByte() != 0;     //myBoolean == true if byte != 0
        zoomControlsEnabled = parcel.readByte() != 0;     //myBoolean == true if byte != 0
        scaleControlEnabled = parcel.readByte() != 0;     //myBoolean == true if byte != 0
    }
}
