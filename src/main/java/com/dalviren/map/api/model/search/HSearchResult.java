package com.dalviren.map.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

/** The outcome of a route search; error is NO_ERROR unless the map SDK reported a failure. */
public class HSearchResult<T extends HRouteLine> implements Parcelable {

    public enum ERRORNO {
        NO_ERROR,
        AMAP_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public HSearchResult() {
    }

    protected HSearchResult(Parcel in) {
        int e = in.readInt();
        error = e >= 0 && e < ERRORNO.values().length ? ERRORNO.values()[e] : ERRORNO.NO_ERROR;
    }

    public ERRORNO getError() { return error; }
    public void setError(ERRORNO error) { this.error = error; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(error == null ? 0 : error.ordinal());
    }
}
