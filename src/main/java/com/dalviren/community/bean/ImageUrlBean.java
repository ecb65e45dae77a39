/*
 * Parcelable holder for one image address string, img, which is written and read as a single
 * string.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUrlBean implements Parcelable {
    private String img;

    /**
     * This is the only constructor, so an instance can be made only from a Parcel.
     */
    public ImageUrlBean(Parcel in) {
        img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays from a Parcel.
     */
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
}
