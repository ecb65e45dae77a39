/*
 * Describes a discount offer as a Parcelable: activity name, discountScore, discountPrice,
 * limitCount and lastCount. writeToParcel and the Parcel constructor mirror each other field for
 * field in the order string, int, double, int, int. No value is checked or derived, so lastCount
 * is not kept within limitCount here.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountBean implements Parcelable {
    private String activityName;//活动名称
    private int discountScore;//折扣抽运币
    private double discountPrice;//折扣后价格
    private int limitCount;//份数
    private int lastCount;//库存

    /**
     * Gives an instance with null and 0 fields, to be filled through the setters.
     */
    public DiscountBean(){

    }

    /**
     * Reads must follow the write order exactly, because reading a double where an int was written
     * shifts every later field.
     */
    public DiscountBean(Parcel in) {
        activityName = in.readString();
        discountScore = in.readInt();
        discountPrice = in.readDouble();
        limitCount = in.readInt();
        lastCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityName);
        dest.writeInt(discountScore);
        dest.writeDouble(discountPrice);
        dest.writeInt(limitCount);
        dest.writeInt(lastCount);
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<DiscountBean> CREATOR = new Creator<DiscountBean>() {
        @Override
        public DiscountBean createFromParcel(Parcel in) {
            return new DiscountBean(in);
        }

        @Override
        public DiscountBean[] newArray(int size) {
            return new DiscountBean[size];
        }
    };

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getDiscountScore() {
        return discountScore;
    }

    public void setDiscountScore(int discountScore) {
        this.discountScore = discountScore;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public int getLastCount() {
        return lastCount;
    }

    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
