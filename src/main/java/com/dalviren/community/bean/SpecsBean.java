package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One specification of a product SKU: its name (such as colour) and the chosen option. */
public class SpecsBean implements Parcelable, Cloneable {
    private String specsName;
    private String specsOptionAttr;

    public SpecsBean() {
    }

    protected SpecsBean(Parcel in) {
        specsName = in.readString();
        specsOptionAttr = in.readString();
    }

    public String getSpecsName() { return specsName; }
    public String getSpecsOptionAttr() { return specsOptionAttr; }
    public void setSpecsOptionAttr(String specsOptionAttr) { this.specsOptionAttr = specsOptionAttr; }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specsName);
        dest.writeString(specsOptionAttr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpecsBean> CREATOR = new Creator<SpecsBean>() {
        @Override
        public SpecsBean createFromParcel(Parcel in) {
            return new SpecsBean(in);
        }

        @Override
        public SpecsBean[] newArray(int size) {
            return new SpecsBean[size];
        }
    };
}
