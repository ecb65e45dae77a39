/*
 * Carries the signed-in user's invite-code state for the presale home screen and can be passed
 * between components as a Parcelable. CarHomePageFrament keeps the latest one. isCarOrderUser
 * picks which layout and order-button target it uses, payMoney fills the paid-amount label, and
 * miniProgramShareUrl, when not empty, becomes the page of the poster QR code request.
 */
package com.rentafen.carpurchase.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteCodeBean implements Parcelable {
    public String inviteCode;
    /**
     * The fragment treats true as the already-ordered state; false is treated the same as having
     * no bean at all.
     */
    public boolean isCarOrderUser;
    public boolean isHadBinding;
    public String shareUserInviteCode;
    public String orderUserName;
    public double payMoney;
    public String carOrderTypeName;
    public String carOrderBaseId;
    public String miniProgramShareUrl;
    public int resId;

    /**
     * Reads fields in the same order writeToParcel writes them. Each boolean travels as one byte
     * and any non-zero byte reads back as true, so 1 gives true and 0 gives false.
     */
    public InviteCodeBean(Parcel in) {
        inviteCode = in.readString();
        isCarOrderUser = in.readByte() != 0;
        isHadBinding = in.readByte() != 0;
        shareUserInviteCode = in.readString();
        orderUserName = in.readString();
        payMoney = in.readDouble();
        carOrderTypeName = in.readString();
        carOrderBaseId = in.readString();
        miniProgramShareUrl = in.readString();
        resId = in.readInt();
    }

    /**
     * Recreates instances through the Parcel constructor and allocates null-filled arrays for
     * Parcel array reads.
     */
    public static final Creator<InviteCodeBean> CREATOR = new Creator<InviteCodeBean>() {
        @Override
        public InviteCodeBean createFromParcel(Parcel in) {
            return new InviteCodeBean(in);
        }

        @Override
        public InviteCodeBean[] newArray(int size) {
            return new InviteCodeBean[size];
        }
    };

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public String getCarOrderTypeName() {
        return carOrderTypeName;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getMiniProgramShareUrl() {
        return miniProgramShareUrl;
    }

    public String getOrderUserName() {
        return orderUserName;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public int getResId() {
        return resId;
    }

    public String getShareUserInviteCode() {
        return shareUserInviteCode;
    }

    public boolean isCarOrderUser() {
        return isCarOrderUser;
    }

    /**
     * This getter doubles the is prefix and pairs with setIsHadBinding, whereas isCarOrderUser
     * pairs with setCarOrderUser. Both pairs read and write their field directly.
     */
    public boolean isIsHadBinding() {
        return isHadBinding;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public void setCarOrderTypeName(String carOrderTypeName) {
        this.carOrderTypeName = carOrderTypeName;
    }

    public void setCarOrderUser(boolean carOrderUser) {
        isCarOrderUser = carOrderUser;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsHadBinding(boolean isHadBinding) {
        this.isHadBinding = isHadBinding;
    }

    public void setMiniProgramShareUrl(String miniProgramShareUrl) {
        this.miniProgramShareUrl = miniProgramShareUrl;
    }

    public void setOrderUserName(String orderUserName) {
        this.orderUserName = orderUserName;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setShareUserInviteCode(String shareUserInviteCode) {
        this.shareUserInviteCode = shareUserInviteCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as 1 for true and 0 for false, which matches the non-zero test in
     * the constructor. Keep this order in step with the reads when adding fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inviteCode);
        dest.writeByte((byte) (isCarOrderUser ? 1 : 0));
        dest.writeByte((byte) (isHadBinding ? 1 : 0));
        dest.writeString(shareUserInviteCode);
        dest.writeString(orderUserName);
        dest.writeDouble(payMoney);
        dest.writeString(carOrderTypeName);
        dest.writeString(carOrderBaseId);
        dest.writeString(miniProgramShareUrl);
        dest.writeInt(resId);
    }
}
