/*
 * Holds invite and share data for a user, such as invite codes, order details, share links and
 * images, and makes it Parcelable. The only constructor takes a Parcel and reads eighteen values
 * in a fixed order; writeToParcel writes the same eighteen in the same order, and CREATOR hands
 * both paths to the Android framework. Only fields that appear in both the constructor and
 * writeToParcel survive a trip through a Parcel; any other field comes back null from the
 * constructor. The rest of the class is plain getters and setters with no checks.
 */
package com.lanrifen.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteCodeBean implements Parcelable {

    //昵称
    private String shareUsername;

    private String backgroundImage;

    private String miniBackgroundImage;

    private String inviteCode;

    /**
     * The field keeps the is prefix but its setter is setCarOrderUser and its getter
     * isCarOrderUser, so code that maps by accessor name sees the property carOrderUser.
     */
    private boolean isCarOrderUser;

    private boolean isHadBinding;

    private String shareUserInviteCode;

    private String orderUserName;

    /**
     * Stored as a double, so money amounts are subject to binary floating-point rounding; it is
     * written with writeDouble and must be read with readDouble at the same position.
     */
    private double payMoney;

    private String carOrderTypeName;

    private String carOrderBaseId;

    private String miniProgramShareUrl;

    private String idCard;

    private String smallOrderShareUrl;

    private String bigOrderShareUrl;

    private String bigUSPShareUrl;

    private int resId;

    private int currLevelType;

    private boolean firstEnterFlag;

    private String shareUserAvatar;

    private String poseterUrl;

    public String getPoseterUrl() {
        return poseterUrl;
    }

    public void setPoseterUrl(String poseterUrl) {
        this.poseterUrl = poseterUrl;
    }

    public String getShareUserAvatar() {
        return shareUserAvatar;
    }

    public void setShareUserAvatar(String shareUserAvatar) {
        this.shareUserAvatar = shareUserAvatar;
    }

    /**
     * Reads are positional: a Parcel stores no field names, so each readX takes the next value in
     * the stream. If resId and idCard swapped places here but not in writeToParcel, readInt would
     * take bytes that belong to a string, and every later value would be misread.
     */
    public InviteCodeBean(Parcel in) {
        inviteCode = in.readString();
        // Each boolean arrives as one byte; any non-zero byte reads as true, matching the 1 or 0
        // that writeToParcel writes.
        isCarOrderUser = in.readByte() != 0;
        isHadBinding = in.readByte() != 0;
        firstEnterFlag = in.readByte() != 0;
        shareUserInviteCode = in.readString();
        orderUserName = in.readString();
        payMoney = in.readDouble();
        carOrderTypeName = in.readString();
        backgroundImage = in.readString();
        miniBackgroundImage = in.readString();
        carOrderBaseId = in.readString();
        miniProgramShareUrl = in.readString();
        smallOrderShareUrl = in.readString();
        bigOrderShareUrl = in.readString();
        bigUSPShareUrl = in.readString();
        resId = in.readInt();
        currLevelType = in.readInt();
        // idCard is the last value; a new field should be appended after it in both this
        // constructor and writeToParcel so that existing positions stay unchanged.
        idCard=in.readString();
    }
    /**
     * Android finds this creator by the exact name CREATOR, so it must stay public, static and
     * final; createFromParcel delegates to the Parcel constructor and newArray allocates an array
     * of nulls.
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

    // 写入顺序须与 InviteCodeBean(Parcel) 的读取顺序一致
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inviteCode);
        // true becomes byte 1 and false byte 0, and the constructor reads them back with the != 0
        // test in the same order: isCarOrderUser, then isHadBinding, then firstEnterFlag.
        dest.writeByte((byte) (isCarOrderUser ? 1 : 0));
        dest.writeByte((byte) (isHadBinding ? 1 : 0));
        dest.writeByte((byte) (firstEnterFlag ? 1 : 0));
        dest.writeString(shareUserInviteCode);
        dest.writeString(orderUserName);
        dest.writeDouble(payMoney);
        dest.writeString(carOrderTypeName);
        dest.writeString(backgroundImage);
        dest.writeString(miniBackgroundImage);
        dest.writeString(carOrderBaseId);
        dest.writeString(miniProgramShareUrl);
        dest.writeString(smallOrderShareUrl);
        dest.writeString(bigOrderShareUrl);
        dest.writeString(bigUSPShareUrl);
        dest.writeInt(resId);
        dest.writeInt(currLevelType);
        dest.writeString(idCard);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }
    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public boolean isCarOrderUser() {
        return isCarOrderUser;
    }

    public void setCarOrderUser(boolean carOrderUser) {
        isCarOrderUser = carOrderUser;
    }

    /**
     * The getter name isIsHadBinding keeps the field's is prefix, so accessor-based mappers see a
     * property named isHadBinding here, unlike isCarOrderUser above.
     */
    public boolean isIsHadBinding() {
        return isHadBinding;
    }

    public void setIsHadBinding(boolean isHadBinding) {
        this.isHadBinding = isHadBinding;
    }

    public String getShareUserInviteCode() {
        return shareUserInviteCode;
    }

    public void setShareUserInviteCode(String shareUserInviteCode) {
        this.shareUserInviteCode = shareUserInviteCode;
    }

    public String getOrderUserName() {
        return orderUserName;
    }

    public void setOrderUserName(String orderUserName) {
        this.orderUserName = orderUserName;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getCarOrderTypeName() {
        return carOrderTypeName;
    }

    public void setCarOrderTypeName(String carOrderTypeName) {
        this.carOrderTypeName = carOrderTypeName;
    }

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public String getMiniProgramShareUrl() {
        return miniProgramShareUrl;
    }

    public void setMiniProgramShareUrl(String miniProgramShareUrl) {
        this.miniProgramShareUrl = miniProgramShareUrl;
    }


    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public void setCurrLevelType(int currLevelType) {
        this.currLevelType = currLevelType;
    }

    public int getCurrLevelType() {
        return currLevelType;
    }


    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setFirstEnterFlag(boolean firstEnterFlag) {
        this.firstEnterFlag = firstEnterFlag;
    }

    public boolean isFirstEnterFlag() {
        return firstEnterFlag;
    }

    public void setSmallOrderShareUrl(String smallOrderShareUrl) {
        this.smallOrderShareUrl = smallOrderShareUrl;
    }

    public String getBigOrderShareUrl() {
        return bigOrderShareUrl;
    }

    public void setBigOrderShareUrl(String bigOrderShareUrl) {
        this.bigOrderShareUrl = bigOrderShareUrl;
    }

    public String getBigUSPShareUrl() {
        return bigUSPShareUrl;
    }

    public void setBigUSPShareUrl(String bigUSPShareUrl) {
        this.bigUSPShareUrl = bigUSPShareUrl;
    }

    public String getShareUsername() {
        return shareUsername;
    }

    public void setShareUsername(String shareUsername) {
        this.shareUsername = shareUsername;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getMiniBackgroundImage() {
        return miniBackgroundImage;
    }

    public void setMiniBackgroundImage(String miniBackgroundImage) {
        this.miniBackgroundImage = miniBackgroundImage;
    }
}
