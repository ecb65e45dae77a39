/*
 * Describes one activity discount by its name, the points deducted and the price deducted, and
 * makes it Parcelable so it can pass between Android components. writeToParcel and the Parcel
 * constructor move the three fields in the same order, and CREATOR connects them.
 */
package com.lanrifen.nioapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 活动优惠实体类
 */

public class DiscountBean implements Parcelable {

    public String activityName;
    //优惠积分
    public int discountScore;
    //优惠价格
    public double discountPrice;

    public String getActivityName() {
        return activityName;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public int getDiscountScore() {
        return discountScore;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDiscountScore(int discountScore) {
        this.discountScore = discountScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is string, int, double, and the Parcel constructor reads them back in exactly this
     * order because Parcel values carry no names.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.activityName);
        out.writeInt(this.discountScore);
        out.writeDouble(this.discountPrice);
    }

    public static final Parcelable.Creator<DiscountBean> CREATOR = new Parcelable.Creator<DiscountBean>() {

        @Override
        public DiscountBean createFromParcel(Parcel source) {
            return new DiscountBean(source);
        }

        @Override
        public DiscountBean[] newArray(int size) {
            return new DiscountBean[size];
        }
    };

    /**
     * Sits alongside the Parcel constructor so the bean can also be built empty and filled through
     * setters.
     */
    public DiscountBean() {
    }

    public DiscountBean(Parcel in) {
        activityName = in.readString();
        discountScore = in.readInt();
        discountPrice = in.readDouble();
    }
}
