/*
 * Carries invite and sharing data for a car order user and moves it between Android components as
 * a Parcelable. The Parcel constructor and writeToParcel walk the same seventeen fields in one
 * fixed order, and CREATOR rebuilds instances through that constructor, so a field added on one
 * side must be added at the same position on the other. Each parcel entry point first asks the
 * Robust PatchProxy, through the shared static changeQuickRedirect, whether a patch replaces it,
 * and only runs the plain body when it does not. shareUsername, poseterUrl and shareUserAvatar are
 * held only in memory and come back null after a parcel round trip.
 */
package com.rentafen.car.carpurchase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class InviteCodeBean implements Parcelable {
    /**
     * Static hook that every PatchProxy call in this class passes in, including the one inside
     * CREATOR; the lookup uses it to find a patched replacement for the method being entered.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The three booleans travel through the parcel as single bytes, 1 for true and 0 for false.
     */
    public boolean isCarOrderUser;
    public boolean isHadBinding;
    public boolean firstEnterFlag;
    public String shareUserInviteCode;
    public String inviteCode;
    public String orderUserName;
    public String idCard;
    /**
     * Written and read as a full double, so a value such as 199.5 survives the round trip
     * unrounded.
     */
    public double payMoney;
    public String carOrderTypeName;
    public String carOrderBaseId;
    public int resId;
    public String backgroundImage;
    public String miniBackgroundImage;
    public String smallOrderShareUrl;
    public String bigOrderShareUrl;
    public String bigUSPShareUrl;
    public String miniProgramShareUrl;
    public String shareUsername;
    public String poseterUrl;
    public String shareUserAvatar;
    public int currLevelType;

    /**
     * Reads fields in exactly the order writeToParcel wrote them; the parcel carries no field
     * names, so reading any entry out of order shifts every later read onto the wrong bytes.
     */
    public InviteCodeBean(Parcel in) {
        inviteCode = in.readString();
        // Any nonzero byte counts as true, so a written 1 gives true and a written 0 gives false.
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
        // resId and currLevelType follow the URL strings as plain ints, and idCard is the last
        // entry in the stream.
        resId = in.readInt();
        currLevelType = in.readInt();
        idCard = in.readString();
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getBigOrderShareUrl() {
        return bigOrderShareUrl;
    }

    public String getBigUSPShareUrl() {
        return bigUSPShareUrl;
    }

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public String getCarOrderTypeName() {
        return carOrderTypeName;
    }

    public int getCurrLevelType() {
        return currLevelType;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getMiniBackgroundImage() {
        return miniBackgroundImage;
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

    public String getPoseterUrl() {
        return poseterUrl;
    }

    public int getResId() {
        return resId;
    }

    public String getShareUserAvatar() {
        return shareUserAvatar;
    }

    public String getShareUserInviteCode() {
        return shareUserInviteCode;
    }

    public String getShareUsername() {
        return shareUsername;
    }

    public boolean isCarOrderUser() {
        return isCarOrderUser;
    }

    public boolean isFirstEnterFlag() {
        return firstEnterFlag;
    }

    public boolean isIsHadBinding() {
        return isHadBinding;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBigOrderShareUrl(String bigOrderShareUrl) {
        this.bigOrderShareUrl = bigOrderShareUrl;
    }

    public void setBigUSPShareUrl(String bigUSPShareUrl) {
        this.bigUSPShareUrl = bigUSPShareUrl;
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

    public void setCurrLevelType(int currLevelType) {
        this.currLevelType = currLevelType;
    }

    public void setFirstEnterFlag(boolean firstEnterFlag) {
        this.firstEnterFlag = firstEnterFlag;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsHadBinding(boolean isHadBinding) {
        this.isHadBinding = isHadBinding;
    }

    public void setMiniBackgroundImage(String miniBackgroundImage) {
        this.miniBackgroundImage = miniBackgroundImage;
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

    public void setPoseterUrl(String poseterUrl) {
        this.poseterUrl = poseterUrl;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setShareUserAvatar(String shareUserAvatar) {
        this.shareUserAvatar = shareUserAvatar;
    }

    public void setShareUserInviteCode(String shareUserInviteCode) {
        this.shareUserInviteCode = shareUserInviteCode;
    }

    public void setShareUsername(String shareUsername) {
        this.shareUsername = shareUsername;
    }

    public void setSmallOrderShareUrl(String smallOrderShareUrl) {
        this.smallOrderShareUrl = smallOrderShareUrl;
    }

    @Override
    public int describeContents() {
        // Zero states that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the patch lookup reports the method as supported, a patched writer has already
        // handled dest and this body is skipped, so none of the fields below are written here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 8337, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Order must match the Parcel constructor
        dest.writeString(inviteCode);
        // Booleans become byte 1 or 0 because the constructor reads them back with readByte.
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
        // The two ints come just before idCard; moving idCard earlier needs the same move in the
        // constructor.
        dest.writeInt(resId);
        dest.writeInt(currLevelType);
        dest.writeString(idCard);
    }

    /**
     * The Android runtime finds this by the CREATOR name when unparcelling, so it must stay
     * public, static and final.
     */
    public static final Creator<InviteCodeBean> CREATOR = new Creator<InviteCodeBean>() {
        @Override
        public InviteCodeBean createFromParcel(Parcel in) {
            // Here this is the anonymous Creator, not a bean, and a supported patch result is cast
            // and returned in place of a freshly read instance.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 8338, new Class[]{Parcel.class}, InviteCodeBean.class);
            if (result.isSupported) {
                return (InviteCodeBean) result.result;
            }
            // Unpatched path: builds the bean straight from the parcel with the constructor above.
            return new InviteCodeBean(in);
        }

        @Override
        public InviteCodeBean[] newArray(int size) {
            // Returns an array of the given size with every slot null, for the platform to fill.
            return new InviteCodeBean[size];
        }
    };

}
