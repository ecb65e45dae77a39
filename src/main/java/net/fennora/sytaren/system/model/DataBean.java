/*
 * Bundles the offline-map state a screen needs into one Parcelable object: the current city, a
 * national overview entry, and three city/province list pairs for in-progress downloads, finished
 * downloads and the full catalogue. Callers fill it through setters, which keep the given
 * references as they are. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order. CREATOR links that constructor into the Android unmarshalling path.
 */
package net.fennora.sytaren.system.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.util.ArrayList;

public class DataBean implements Parcelable {
    /**
     * Null until set. writeParcelable records null, so a null value reads back as null.
     */
    @Nullable
    private OfflineMapCity mCurrentCity;
    @Nullable
    private OfflineMapCity mNationalOverview;
    @Nullable
    private ArrayList<OfflineMapCity> mDownloadingCityList;
    /**
     * Every list stays null until its setter is called. A null list round-trips through the parcel
     * as null, while an empty list comes back as a new empty list.
     */
    @Nullable
    private ArrayList<OfflineMapProvince> mDownloadingProvinceList;
    @Nullable
    private ArrayList<OfflineMapCity> mDownloadOfflineMapCityList;
    @Nullable
    private ArrayList<OfflineMapProvince> mDownloadOfflineMapProvinceList;
    @Nullable
    private ArrayList<OfflineMapCity> mOfflineMapCityList;
    @Nullable
    private ArrayList<OfflineMapProvince> mOfflineMapProvinceList;

    public DataBean() {
    }

    @Nullable
    public OfflineMapCity getmCurrentCity() {
        return mCurrentCity;
    }

    public void setmCurrentCity(OfflineMapCity mCurrentCity) {
        this.mCurrentCity = mCurrentCity;
    }

    @Nullable
    public OfflineMapCity getmNationalOverview() {
        return mNationalOverview;
    }

    public void setmNationalOverview(OfflineMapCity mNationalOverview) {
        this.mNationalOverview = mNationalOverview;
    }

    @Nullable
    public ArrayList<OfflineMapCity> getmDownloadingCityList() {
        return mDownloadingCityList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
     * the getter and in any later parcel write. The other list setters behave the same way.
     */
    public void setmDownloadingCityList(ArrayList<OfflineMapCity> mDownloadingCityList) {
        this.mDownloadingCityList = mDownloadingCityList;
    }

    @Nullable
    public ArrayList<OfflineMapProvince> getmDownloadingProvinceList() {
        return mDownloadingProvinceList;
    }

    public void setmDownloadingProvinceList(ArrayList<OfflineMapProvince> mDownloadingProvinceList) {
        this.mDownloadingProvinceList = mDownloadingProvinceList;
    }

    @Nullable
    public ArrayList<OfflineMapCity> getmDownloadOfflineMapCityList() {
        return mDownloadOfflineMapCityList;
    }

    public void setmDownloadOfflineMapCityList(ArrayList<OfflineMapCity> mDownloadOfflineMapCityList) {
        this.mDownloadOfflineMapCityList = mDownloadOfflineMapCityList;
    }

    @Nullable
    public ArrayList<OfflineMapProvince> getmDownloadOfflineMapProvinceList() {
        return mDownloadOfflineMapProvinceList;
    }

    public void setmDownloadOfflineMapProvinceList(ArrayList<OfflineMapProvince> mDownloadOfflineMapProvinceList) {
        this.mDownloadOfflineMapProvinceList = mDownloadOfflineMapProvinceList;
    }

    @Nullable
    public ArrayList<OfflineMapCity> getmOfflineMapCityList() {
        return mOfflineMapCityList;
    }

    public void setmOfflineMapCityList(ArrayList<OfflineMapCity> mOfflineMapCityList) {
        this.mOfflineMapCityList = mOfflineMapCityList;
    }

    @Nullable
    public ArrayList<OfflineMapProvince> getmOfflineMapProvinceList() {
        return mOfflineMapProvinceList;
    }

    public void setmOfflineMapProvinceList(ArrayList<OfflineMapProvince> mOfflineMapProvinceList) {
        this.mOfflineMapProvinceList = mOfflineMapProvinceList;
    }

    /**
     * Relies on each element's own toString, and null fields print as "null".
     */
    @NonNull
    @Override
    public String toString() {
        return "DataModel{" +
                "mCurrentCity=" + mCurrentCity +
                ", mNationalOverview=" + mNationalOverview +
                ", mDownloadingCityList=" + mDownloadingCityList +
                ", mDownloadingProvinceList=" + mDownloadingProvinceList +
                ", mDownloadOfflineMapCityList=" + mDownloadOfflineMapCityList +
                ", mDownloadOfflineMapProvinceList=" + mDownloadOfflineMapProvinceList +
                ", mOfflineMapCityList=" + mOfflineMapCityList +
                ", mOfflineMapProvinceList=" + mOfflineMapProvinceList +
                '}';
    }

    /**
     * Returns 0, which declares no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two single cities first, then the six lists in declaration order. The incoming
     * flags are not passed on, and the nested cities are written with flags 0. Any write added,
     * removed or reordered here without the matching read misaligns every field after it.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(this.mCurrentCity, 0);
        dest.writeParcelable(this.mNationalOverview, 0);
        // writeTypedList writes a length, or -1 for null, followed by each element, so null and
        // empty lists stay distinguishable.
        dest.writeTypedList(this.mDownloadingCityList);
        dest.writeTypedList(this.mDownloadingProvinceList);
        dest.writeTypedList(this.mDownloadOfflineMapCityList);
        dest.writeTypedList(this.mDownloadOfflineMapProvinceList);
        dest.writeTypedList(this.mOfflineMapCityList);
        dest.writeTypedList(this.mOfflineMapProvinceList);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. readParcelable needs a class
     * loader to find the concrete class recorded in the parcel. The typed lists use each element
     * type's CREATOR instead, so every list must pair with the CREATOR of the type it was written
     * with.
     */
    public DataBean(@NonNull Parcel in) {
        this.mCurrentCity = in.readParcelable(OfflineMapCity.class.getClassLoader());
        this.mNationalOverview = in.readParcelable(OfflineMapCity.class.getClassLoader());
        this.mDownloadingCityList = in.createTypedArrayList(OfflineMapCity.CREATOR);
        this.mDownloadingProvinceList = in.createTypedArrayList(OfflineMapProvince.CREATOR);
        this.mDownloadOfflineMapCityList = in.createTypedArrayList(OfflineMapCity.CREATOR);
        this.mDownloadOfflineMapProvinceList = in.createTypedArrayList(OfflineMapProvince.CREATOR);
        this.mOfflineMapCityList = in.createTypedArrayList(OfflineMapCity.CREATOR);
        this.mOfflineMapProvinceList = in.createTypedArrayList(OfflineMapProvince.CREATOR);
    }

    /**
     * The Parcel framework uses this to rebuild a DataBean. newArray returns an array whose slots
     * are all null.
     */
    public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
        @NonNull
        @Override
        public DataBean createFromParcel(@NonNull Parcel source) {
            return new DataBean(source);
        }

        @NonNull
        @Override
        public DataBean[] newArray(int size) {
            return new DataBean[size];
        }
    };
}
