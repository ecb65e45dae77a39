/*
 * Carries one step of an order's progress (status code, time, name, and whether the order is
 * mid-flow) plus a description, a node value and a step list, and can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move only orderStatus,
 * statusTime, orderStatusName and currentStatus, in that fixed order. orderStatusDesc, statusNode
 * and stepList are not written, so a copy rebuilt from a parcel has them as null, 0 and null.
 */
package com.lanrifen.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderStatusInteractionProgressModel implements Parcelable {
    /**
     * orderStatus : 2
     * statusTime : 流程中状态时间
     * orderStatusName : 待提车
     * currentStatus : 1
     */

    private int orderStatus;
    private String statusTime;
    private String orderStatusName;
    private int currentStatus;//	当前订单是否流程中状态（1-是，2-否）

    private String orderStatusDesc;        //订单状态文案
    private int statusNode;         //订单节点（0:意向（待看车、看车完成、已预约、看车取消）,1：订单（已预约、已收定金、已下订单、有变取消、已交车））
    private List<StepListBean> stepList;    //步骤描述

    /**
     * Reads in exactly the order writeToParcel writes (int, String, String, int); changing one
     * side without the other shifts every later value. It is the only constructor, so no instance
     * is made without a Parcel.
     */
    public OrderStatusInteractionProgressModel(Parcel in) {
        orderStatus = in.readInt();
        statusTime = in.readString();
        orderStatusName = in.readString();
        currentStatus = in.readInt();
    }

    /**
     * Used by Android to rebuild instances; newArray returns an array of the requested size with
     * every slot null.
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

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public int getStatusNode() {
        return statusNode;
    }

    public void setStatusNode(int statusNode) {
        this.statusNode = statusNode;
    }

    public List<StepListBean> getStepList() {
        return stepList;
    }

    public void setStepList(List<StepListBean> stepList) {
        this.stepList = stepList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(orderStatus);
        parcel.writeString(statusTime);
        parcel.writeString(orderStatusName);
        parcel.writeInt(currentStatus);
    }
}
