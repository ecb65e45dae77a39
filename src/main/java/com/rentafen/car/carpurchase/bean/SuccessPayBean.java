/*
 * Payment-success data that can be passed through a Parcel: flags for animation, button and normal
 * finish, plus the base order id and wish id as strings.
 */
package com.rentafen.car.carpurchase.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SuccessPayBean implements Parcelable {
    private boolean showAnimation;
    private boolean showBtn;
    private String carOrderBaseId;
    private String wishId;
    /**
     * Starts false, and the no-arg constructor leaves it that way until it is set.
     */
    private boolean normalFinish = false;


    public SuccessPayBean() {
    }

    /**
     * Fields are read back in the exact order writeToParcel writes them: showBtn, showAnimation,
     * carOrderBaseId, wishId, normalFinish. Reordering either side would swap the values on
     * arrival.
     */
    public SuccessPayBean(Parcel in) {
        // Any non-zero byte reads back as true, matching the 1 or 0 written for each flag.
        this.showBtn = in.readByte() != 0;
        this.showAnimation = in.readByte() != 0;
        this.carOrderBaseId = in.readString();
        this.wishId = in.readString();
        this.normalFinish = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (this.showBtn ? 1 : 0));
        dest.writeByte((byte) (this.showAnimation ? 1 : 0));
        dest.writeString(this.carOrderBaseId);
        dest.writeString(this.wishId);
        dest.writeByte((byte) (this.normalFinish ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs a public static CREATOR so the framework can rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<SuccessPayBean> CREATOR = new Creator<SuccessPayBean>() {
        @Override
        public SuccessPayBean createFromParcel(Parcel source) {
            return new SuccessPayBean(source);
        }

        @Override
        public SuccessPayBean[] newArray(int size) {
            return new SuccessPayBean[size];
        }
    };

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public boolean isShowAnimation() {
        return showAnimation;
    }

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }


    public boolean isNormalFinish() {
        return normalFinish;
    }

    public void setNormalFinish(boolean normalFinish) {
        this.normalFinish = normalFinish;
    }

    public String getWishId() {
        return wishId;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }
}
