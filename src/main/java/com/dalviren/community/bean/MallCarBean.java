/*
 * Holds one vehicle record for the mall flow and makes it Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor handle the ten fields in the same
 * sequence, with the boolean packed into one byte, so CREATOR can rebuild an equal copy on the
 * receiving side. Three getters turn a null identifier or plate value into an empty string so
 * callers can use them without null checks. The remaining getters return their fields as stored.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MallCarBean implements Parcelable {

    private String name;
    private String seriesName;
    private String carOrderBaseId;
    private String vin;
    private String buyStatus;
    private String pic;
    private String plateNumber;
    private boolean localCheck;
    private int localRelateCarOrder;
    private int relateType;

    public MallCarBean() {
    }

    /**
     * Reads values by position in the order writeToParcel writes them. Adding or moving a field
     * means changing both methods together, because one mismatch shifts every later read onto the
     * wrong value.
     */
    public MallCarBean(Parcel in) {
        name = in.readString();
        seriesName = in.readString();
        carOrderBaseId = in.readString();
        vin = in.readString();
        buyStatus = in.readString();
        pic = in.readString();
        // The boolean comes back from a single byte, and any nonzero value counts as true.
        localCheck = in.readByte() != 0;
        localRelateCarOrder = in.readInt();
        plateNumber = in.readString();
        relateType = in.readInt();
    }

    /**
     * The Android framework uses this to recreate instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<MallCarBean> CREATOR = new Creator<MallCarBean>() {
        @Override
        public MallCarBean createFromParcel(Parcel in) {
            return new MallCarBean(in);
        }

        @Override
        public MallCarBean[] newArray(int size) {
            return new MallCarBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(seriesName);
        dest.writeString(carOrderBaseId);
        dest.writeString(vin);
        dest.writeString(buyStatus);
        dest.writeString(pic);
        // Stores true as 1 and false as 0, which the nonzero test in the Parcel constructor turns
        // back into the original flag.
        dest.writeByte((byte) (localCheck ? 1 : 0));
        dest.writeInt(localRelateCarOrder);
        dest.writeString(plateNumber);
        dest.writeInt(relateType);
    }

    public boolean isLocalCheck() {
        return localCheck;
    }

    public void setLocalCheck(boolean localCheck) {
        this.localCheck = localCheck;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getCarOrderBaseId() {
        // Returns "" when the field is null. For example, a bean built with the no-argument
        // constructor and never given an id yields "" rather than null.
        return null == carOrderBaseId ? "" : carOrderBaseId;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public String getVin() {
        return null == vin ? "" : vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getLocalRelateCarOrder() {
        return localRelateCarOrder;
    }

    public void setLocalRelateCarOrder(int localRelateCarOrder) {
        this.localRelateCarOrder = localRelateCarOrder;
    }

    public int getRelateType() {
        return relateType;
    }

    public void setRelateType(int relateType) {
        this.relateType = relateType;
    }

    public String getPlateNumber() {
        return null == plateNumber ? "" : plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
