/*
 * Carries one car order's details (ids, status and refund fields, payment amount, big car data and
 * a list of config details) and makes them Parcelable so an order can be passed between Android
 * components. writeToParcel writes every instance field in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR.createFromParcel, reads them back in that same sequence, so
 * the two must stay aligned field by field. Both writeToParcel and createFromParcel first pass the
 * call to the Robust PatchProxy and return early when a patch handles it. The no-argument
 * constructor builds an empty order that callers fill through the setters.
 */
package com.rentafen.car.carpurchase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.car.carpurchase.bean.select.BigCarData;
import com.rentafen.car.carpurchase.bean.select.CarConfigDetail;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class CarOrderBean implements Parcelable{
    /**
     * Passed to PatchProxy.proxy by writeToParcel and createFromParcel; while it holds no patch,
     * the proxy reports the call as unsupported and the normal code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String id;
    public String name;
    public String img;
    public int status;
    public int refundStatus;
    /**
     * Kept alongside refundLeftTimeStr; nothing in this class keeps the number and its text in
     * step, and both are parcelled separately.
     */
    public int refundLeftTime;
    public String refundLeftTimeStr;
    /**
     * Stored as a double and parcelled with writeDouble, so amounts carry binary floating-point
     * rounding.
     */
    public double payMoney;
    public String payId;
    public String createTime;

    public int levelType;
    public int carOrderTypeId;
    /**
     * Parcelled with writeParcelable, which also records the class, so a null value survives the
     * round trip as null.
     */
    public BigCarData bigCarData;
    public String carTypeName;
    public String carModelName;
    public int currLevelType;
    public int carOrderType;
    public int handRefundStatus;
    public int payTimes;
    public int orderType;
    public int transfer;//转让状态
    public String transferName;

    public ArrayList<CarConfigDetail> getCarConfigDetails() {
        return carConfigDetails;
    }

    public void setCarConfigDetails(ArrayList<CarConfigDetail> carConfigDetails) {
        this.carConfigDetails = carConfigDetails;
    }

    /**
     * Declared after its accessors but parcelled between bigCarData and currLevelType; a null list
     * is written as a length of -1 and read back as null, not as an empty list.
     */
    public ArrayList<CarConfigDetail> carConfigDetails;

    public BigCarData getBigCarData() {
        return bigCarData;
    }

    public void setBigCarData(BigCarData bigCarData) {
        this.bigCarData = bigCarData;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public int getCarOrderType() {
        return carOrderType;
    }

    public void setCarOrderType(int carOrderType) {
        this.carOrderType = carOrderType;
    }

    public int getCarOrderTypeId() {
        return carOrderTypeId;
    }

    public void setCarOrderTypeId(int carOrderTypeId) {
        this.carOrderTypeId = carOrderTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCurrLevelType() {
        return currLevelType;
    }

    public void setCurrLevelType(int currLevelType) {
        this.currLevelType = currLevelType;
    }

    public int getHandRefundStatus() {
        return handRefundStatus;
    }

    public void setHandRefundStatus(int handRefundStatus) {
        this.handRefundStatus = handRefundStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getPayTimes() {
        return payTimes;
    }

    public void setPayTimes(int payTimes) {
        this.payTimes = payTimes;
    }

    public int getRefundLeftTime() {
        return refundLeftTime;
    }

    public void setRefundLeftTime(int refundLeftTime) {
        this.refundLeftTime = refundLeftTime;
    }

    public String getRefundLeftTimeStr() {
        return refundLeftTimeStr;
    }

    public void setRefundLeftTimeStr(String refundLeftTimeStr) {
        this.refundLeftTimeStr = refundLeftTimeStr;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTransfer() {
        return transfer;
    }

    public void setTransfer(int transfer) {
        this.transfer = transfer;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When an installed patch claims this method, the patch does the writing and none of the
        // fields below are written here.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 8294, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Write order differs from declaration order (carModelName comes fourth, carTypeName near
        // the end); a new field must be added at the same position here and in the Parcel
        // constructor, or every later read picks up the wrong value.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.img);
        dest.writeString( this.carModelName);
        dest.writeInt(this.status);
        dest.writeInt(this.refundStatus);
        dest.writeInt(this.refundLeftTime);
        dest.writeString(this.refundLeftTimeStr);
        dest.writeDouble(this.payMoney);
        dest.writeString(this.payId);
        dest.writeString(this.createTime);
        dest.writeInt(this.levelType);
        dest.writeInt(this.carOrderTypeId);
        dest.writeParcelable(this.bigCarData, flags);
        // Writes the element count followed by each CarConfigDetail's own parcel data, which is
        // why the reader needs CarConfigDetail.CREATOR.
        dest.writeTypedList(this.carConfigDetails);
        dest.writeInt(this.currLevelType);
        dest.writeInt(this.carOrderType);
        dest.writeInt(this.handRefundStatus);
        dest.writeInt(this.payTimes);
        // Must match the in.readString for carTypeName, which also comes after payTimes.
        dest.writeString(this.carTypeName);
        dest.writeInt(this.orderType);
        dest.writeInt(this.transfer);
        dest.writeString(this.transferName);
    }

    // Read order mirrors writeToParcel
    public CarOrderBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.img = in.readString();
        this.carModelName = in.readString();
        this.status = in.readInt();
        this.refundStatus = in.readInt();
        this.refundLeftTime = in.readInt();
        this.refundLeftTimeStr = in.readString();
        this.payMoney = in.readDouble();
        this.payId = in.readString();
        this.createTime = in.readString();
        this.levelType = in.readInt();
        this.carOrderTypeId = in.readInt();
        // Uses BigCarData's class loader to rebuild the written class; the cast holds because only
        // a BigCarData or null is written.
        this.bigCarData = (BigCarData) in.readParcelable(BigCarData.class.getClassLoader());
        // Rebuilds the list through CarConfigDetail.CREATOR as an ArrayList, matching the
        // writeTypedList call.
        this.carConfigDetails = in.createTypedArrayList(CarConfigDetail.CREATOR);
        this.currLevelType = in.readInt();
        this.carOrderType = in.readInt();
        this.handRefundStatus = in.readInt();
        this.payTimes = in.readInt();
        this.carTypeName =in.readString();
        this.orderType = in.readInt();
        this.transfer = in.readInt();
        this.transferName = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling, so it has to stay public,
     * static and final with this name.
     */
    public static final Parcelable.Creator<CarOrderBean> CREATOR = new Parcelable.Creator<CarOrderBean>() {
        @Override
        public CarOrderBean createFromParcel(Parcel in) {
            // The receiver passed here is the Creator itself, not an order; if a patch supports
            // the call, its result is cast and returned instead of reading the parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 8295, new Class[]{Parcel.class}, CarOrderBean.class);
            if (result.isSupported) {
                return (CarOrderBean) result.result;
            }
            return new CarOrderBean(in);
        }

        @Override
        public CarOrderBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; the platform fills in the
            // elements.
            return new CarOrderBean[size];
        }
    };

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default constructor;
     * every field starts at 0, 0.0 or null.
     */
    public CarOrderBean() {

    }
}
