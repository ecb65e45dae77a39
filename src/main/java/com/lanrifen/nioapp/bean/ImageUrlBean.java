/*
 * Wraps one image URL string so it can pass through an Android Parcel; the Parcel constructor
 * reads back exactly the one string that writeToParcel writes.
 */
package com.lanrifen.nioapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUrlBean implements Parcelable {

    public String img;

    /**
     * The only constructor, so instances are made from a Parcel, either through CREATOR or
     * directly.
     */
    public ImageUrlBean(Parcel in) {
        img = in.readString();
    }

    public static final Creator<ImageUrlBean> CREATOR = new Creator<ImageUrlBean>() {
        @Override
        public ImageUrlBean createFromParcel(Parcel in) {
            return new ImageUrlBean(in);
        }

        @Override
        public ImageUrlBean[] newArray(int size) {
            return new ImageUrlBean[size];
        }
    };

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(img);
    }
}
