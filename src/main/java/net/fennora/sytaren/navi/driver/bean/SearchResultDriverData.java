/*
 * A Parcelable holder for a search keyword and its list of SearchAddress results, used to carry a
 * search-results screen's data through a Parcel.
 */
package net.fennora.sytaren.navi.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.navi.database.model.SearchAddress;

public class SearchResultDriverData implements Parcelable {

    @Nullable
    private List<SearchAddress> poiItems;

    @Nullable
    private String keyWord;

    public SearchResultDriverData() {
    }

    @Nullable
    public String getKeyWord() {
        return keyWord;
    }

    @Nullable
    public List<SearchAddress> getPoiItems() {
        return poiItems;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setPoiItems(List<SearchAddress> poiItems) {
        this.poiItems = poiItems;
    }

    public static final Creator<SearchResultDriverData> CREATOR = new Creator<SearchResultDriverData>() {

        @NonNull
        @Override
        public SearchResultDriverData createFromParcel(@NonNull Parcel source) {
            return new SearchResultDriverData(source);
        }

        @NonNull
        @Override
        public SearchResultDriverData[] newArray(int size) {
            return new SearchResultDriverData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The keyword is written first and the list second, and the Parcel constructor reads them
        // back in the same order.
        dest.writeString(keyWord);
        // A null list is written as a length of -1. createTypedArrayList then returns null, so a
        // null list round-trips as null.
        dest.writeTypedList(poiItems);
    }

    public SearchResultDriverData(@NonNull Parcel in) {
        this.keyWord = in.readString();
        // Each element is rebuilt through SearchAddress.CREATOR, so SearchAddress must itself be
        // Parcelable.
        this.poiItems = in.createTypedArrayList(SearchAddress.CREATOR);
    }
}
