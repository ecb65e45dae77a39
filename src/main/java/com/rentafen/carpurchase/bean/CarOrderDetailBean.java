/*
 * Holds one car order's details (buyer name, ID card, invite code, region, payment id and amount,
 * status and times) and lets it travel between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the fields in the same sequence, which is not the
 * declaration order. Any added field therefore needs a matching write and read at the same
 * position in both.
 */
package com.rentafen.carpurchase.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CarOrderDetailBean implements Parcelable {
    /**
     * All fields are public and are also exposed by plain getters and setters. Neither path
     * validates or converts values.
     */
    public String id;
    public String name;

    public String createTime;
    public String img;
    public String provinceName;
    public String cityName;
    public String orderUsername;
    public String payId;
    public double payMoney;
    public String submitTime;
    public int status;
    public int userId;
    public String idCard;
    public String inviteCode;


    /**
     * Rebuilds an instance by reading fields in the exact order writeToParcel wrote them: id,
     * name, img, status, payMoney, payId, createTime, userId, submitTime, orderUsername, idCard,
     * inviteCode, provinceName, cityName. Reading one value out of step, such as readInt where a
     * string was written, shifts every later field.
     */
    public CarOrderDetailBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        img = in.readString();
        status = in.readInt();
        payMoney = in.readDouble();
        payId = in.readString();
        createTime = in.readString();
        userId = in.readInt();
        submitTime = in.readString();
        orderUsername = in.readString();
        idCard = in.readString();
        inviteCode = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
    }

    /**
     * Lets Parcel and Intent code recreate instances and arrays. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<CarOrderDetailBean> CREATOR = new Creator<CarOrderDetailBean>() {
        @Override
        public CarOrderDetailBean createFromParcel(Parcel in) {
            return new CarOrderDetailBean(in);
        }

        @Override
        public CarOrderDetailBean[] newArray(int size) {
            return new CarOrderDetailBean[size];
        }
    };

    public String getCityName() {
        return cityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getImg() {
        return img;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getName() {
        return name;
    }

    public String getOrderUsername() {
        return orderUsername;
    }

    public String getPayId() {
        return payId;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderUsername(String orderUsername) {
        this.orderUsername = orderUsername;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the sequence the Parcel constructor reads them. Null strings survive
     * the trip, since writeString accepts null and readString gives it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeInt(status);
        dest.writeDouble(payMoney);
        dest.writeString(payId);
        dest.writeString(createTime);
        dest.writeInt(userId);
        dest.writeString(submitTime);
        dest.writeString(orderUsername);
        dest.writeString(idCard);
        dest.writeString(inviteCode);
        dest.writeString(provinceName);
        dest.writeString(cityName);
    }
}
