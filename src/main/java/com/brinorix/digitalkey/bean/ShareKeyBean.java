/*
 * Carries the details of one key share: target user id, vehicle id, a start and end as longs, and
 * an int mask. It can be turned into a JSONObject or passed through an Android Parcel. The parcel
 * write order must match both read paths exactly.
 */
package com.brinorix.digitalkey.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinorix.common.utils.LogUtils;

import lombok.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareKeyBean implements Parcelable {

    private String toUserId;
    private String vehicleId;
    private long startAt;
    private long endAt;
    private int mask;

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    /**
     * Setters and the Parcel paths can still leave the strings null, which toJson guards against.
     */
    public ShareKeyBean(@NonNull String toUserId, @NonNull String vehicleId, long startAt, long endAt, int mask) {
        this.toUserId = toUserId;
        this.vehicleId = vehicleId;
        this.startAt = startAt;
        this.endAt = endAt;
        this.mask = mask;
    }

    /**
     * A null toUserId or vehicleId becomes an empty string. If put throws, the error is logged and
     * the object is returned holding only the keys added so far.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("toUserId", this.toUserId == null ? "" : this.toUserId);
            json.put("vehicleId", this.vehicleId == null ? "" : this.vehicleId);
            json.put("startAt", this.startAt);
            json.put("endAt", this.endAt);
            json.put("mask", this.mask);
        } catch (JSONException | NullPointerException e) {
            LogUtils.exception(ShareKeyBean.class.getSimpleName(), "toJson", e);
        }
        return json;
    }


    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes string, string, long, long, int in that order. readFromParcel and the Parcel
        // constructor read in the same order, so changing one order without the others shifts
        // every later field.
        dest.writeString(toUserId);
        dest.writeString(vehicleId);
        dest.writeLong(startAt);
        dest.writeLong(endAt);
        dest.writeInt(mask);
    }

    /**
     * Overwrites every field of an existing instance, in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        toUserId = source.readString();
        vehicleId = source.readString();
        startAt = source.readLong();
        endAt = source.readLong();
        mask = source.readInt();
    }

    public ShareKeyBean(Parcel source) {
        toUserId = source.readString();
        vehicleId = source.readString();
        startAt = source.readLong();
        endAt = source.readLong();
        mask = source.readInt();
    }


    /**
     * Parcelable needs this static CREATOR to rebuild instances; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<ShareKeyBean> CREATOR = new Creator<ShareKeyBean>() {


        @Override
        public ShareKeyBean createFromParcel(Parcel source) {
            return new ShareKeyBean(source);
        }

        @Override
        public ShareKeyBean[] newArray(int size) {
            return new ShareKeyBean[size];
        }
    };

}
