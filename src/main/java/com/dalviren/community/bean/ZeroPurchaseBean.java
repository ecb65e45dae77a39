/*
 * Holds one activity product record and lets Android pass it between components inside a Parcel. A
 * Parcel stores no field names, so the Parcel constructor and writeToParcel must handle the ten
 * fields in the same order and with the same types. CREATOR is what the framework calls to rebuild
 * an instance, and it simply delegates to that constructor. The remaining methods are plain
 * getters and setters with no checks.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZeroPurchaseBean implements Parcelable {

    private int activityProductId;//活动产品id
    private int activityId;//活动id
    private long timeName;//时间名称
    private int status;//状态
    private int defaultType;//默认类型
    private double activityPrice;//价钱
    private String label;//活动标签
    private String activityName;//活动名称
    private String beginTime;//开始时间
    private String limitNumber;//限制数量

    /**
     * This is the class's only constructor, and it reads fields in exactly the order writeToParcel
     * writes them. Reading an int where a long was written would shift every later field. A string
     * written as null is read back as null.
     */
    public ZeroPurchaseBean(Parcel in) {
        activityProductId = in.readInt();
        activityId = in.readInt();
        timeName = in.readLong();
        status = in.readInt();
        defaultType = in.readInt();
        activityPrice = in.readDouble();
        label = in.readString();
        activityName = in.readString();
        beginTime = in.readString();
        limitNumber = in.readString();
    }

    /**
     * The order here is the wire format: int, int, long, int, int, double, then four strings. Any
     * new field must go at the same position here and in the Parcel constructor. The flags
     * argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activityProductId);
        dest.writeInt(activityId);
        dest.writeLong(timeName);
        dest.writeInt(status);
        dest.writeInt(defaultType);
        dest.writeDouble(activityPrice);
        dest.writeString(label);
        dest.writeString(activityName);
        dest.writeString(beginTime);
        dest.writeString(limitNumber);
    }

    public int getActivityProductId() {
        return activityProductId;
    }

    public void setActivityProductId(int activityProductId) {
        this.activityProductId = activityProductId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public long getTimeName() {
        return timeName;
    }

    public void setTimeName(long timeName) {
        this.timeName = timeName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public void setLimitNumber(String limitNumber) {
        this.limitNumber = limitNumber;
    }

    public String getLimitNumber() {
        return limitNumber;
    }

    /**
     * Parcelable requires this field under the exact name CREATOR, because the framework looks it
     * up reflectively. newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<ZeroPurchaseBean> CREATOR = new Creator<ZeroPurchaseBean>() {
        @Override
        public ZeroPurchaseBean createFromParcel(Parcel source) {
            return new ZeroPurchaseBean(source);
        }

        @Override
        public ZeroPurchaseBean[] newArray(int size) {
            return new ZeroPurchaseBean[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
