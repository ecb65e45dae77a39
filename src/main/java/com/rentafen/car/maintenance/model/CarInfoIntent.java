/*
 * Carries car maintenance booking values (mileage, amounts, plate, time, address) as strings so
 * they can travel inside a Parcel. writeToParcel and the Parcel constructor handle only five of
 * the seven fields, in the same order: preMile, prePrice, subPrice, actualPrice, carPlate. time
 * and address are not written, so they are null on an instance rebuilt from a Parcel.
 */
package com.rentafen.car.maintenance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarInfoIntent implements Parcelable {

    /**
     * Reads strings in exactly the order writeToParcel writes them; reordering either side shifts
     * each value into the wrong field.
     */
    public CarInfoIntent(Parcel in) {
        preMile = in.readString();
        prePrice = in.readString();
        subPrice = in.readString();
        actualPrice = in.readString();
        carPlate = in.readString();
    }


    /**
     * Android uses this CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<CarInfoIntent> CREATOR = new Creator<CarInfoIntent>() {
        @Override
        public CarInfoIntent createFromParcel(Parcel in) {
            return new CarInfoIntent(in);
        }

        @Override
        public CarInfoIntent[] newArray(int size) {
            return new CarInfoIntent[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that no special objects such as file descriptors are in the
        // parcelled content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(preMile);
        dest.writeString(prePrice);
        dest.writeString(subPrice);
        dest.writeString(actualPrice);
        dest.writeString(carPlate);
    }

    private String preMile; //预约页面保养里程
    private String prePrice; // 预约页面预令金
    private String subPrice; //减额金
    private String actualPrice; // 实际缴纳金额
    private String carPlate; // 车牌号
    private String time; // 预约时间
    private String address; // 服役厂商

    /**
     * All fields start null until set.
     */
    public CarInfoIntent() {
    }

    /**
     * Leaves carPlate, time and address null; they must be set through the setters.
     */
    public CarInfoIntent(String preMile, String prePrice, String subPrice, String actualPrice) {
        this.preMile = preMile;
        this.prePrice = prePrice;
        this.subPrice = subPrice;
        this.actualPrice = actualPrice;
    }

    public String getPreMile() {
        return preMile;
    }

    public void setPreMile(String preMile) {
        this.preMile = preMile;
    }

    public String getPrePrice() {
        return prePrice;
    }

    public void setPrePrice(String prePrice) {
        this.prePrice = prePrice;
    }

    public String getSubPrice() {
        return subPrice;
    }

    public void setSubPrice(String subPrice) {
        this.subPrice = subPrice;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getCarPlate() {
        return carPlate;
    }

    public void setCarPlate(String carPlate) {
        this.carPlate = carPlate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
