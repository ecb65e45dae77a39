/*
 * Carries one step of an order's progress: a status code, time text, status name and a
 * currentStatus int. It implements Android's Parcelable so it can be passed in Intents and
 * Bundles. writeToParcel writes an int, a String, a String and an int, and the Parcel constructor
 * reads them back in that same order. Changing one side without the other misreads every later
 * field.
 */
package com.rentafen.car.carpurchase.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderStatusInteractionProgressModel implements Parcelable {


    /**
     * 订单状态：
     * 10已意向金支付，20已出账单，30已支付尾款，40已交车，50车辆签收
     */
    public int orderStatus;
    public String statusTime;//时间
    public String orderStatusName;

    public int currentStatus;

    public OrderStatusInteractionProgressModel(Parcel in) {
        orderStatus = in.readInt();
        statusTime = in.readString();
        orderStatusName = in.readString();
        currentStatus=in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild parcelled instances; newArray
     * returns an array of nulls for the framework to fill.
     */
    public static final Creator<OrderStatusInteractionProgressModel> CREATOR = new Creator<OrderStatusInteractionProgressModel>() {
        @Override
        public OrderStatusInteractionProgressModel createFromParcel(Parcel in) {
            return new OrderStatusInteractionProgressModel(in);
        }

        @Override
        public OrderStatusInteractionProgressModel[] newArray(int size) {
            return new OrderStatusInteractionProgressModel[size];
        }
    };

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderStatus);
        dest.writeString(statusTime);
        dest.writeString(orderStatusName);
        dest.writeInt(currentStatus);
    }
}
