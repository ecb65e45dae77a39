/*
 * Flattens a MegaVehicleStatus, plus a nickname, color tag and location supplied by the caller,
 * into a small snapshot that travels as an Android Parcelable. convert reads each optional
 * sub-status and falls back to 0 or false when it is absent. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR relies on that order to rebuild
 * instances.
 */
package com.rentafen.car.telematics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WidgetDataBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String nickname;
    public String vehicleId;    // VehicleID,车架号
    public int remainRange;  // 剩余续航里程
    public int vehicleState; // 车辆状态
    public String location;
    public boolean doorLock;     // 门锁状态
    public boolean acOn;         // 车辆空调状态
    public boolean tailLock;     // 车子后备箱状态

    public String colorMtco; // 颜色标识
    public boolean winClosed;    // 车窗状态 false 打开
    public boolean sunRoofClosed;
    public boolean isChargePlugLock; // 充电口状态 true 锁，

    public static WidgetDataBean convert(MegaVehicleStatus s, String nickname, String colorMtco, String location) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s, nickname, colorMtco, location}, null, changeQuickRedirect, true, 13335, new Class[]{MegaVehicleStatus.class, String.class, String.class, String.class}, WidgetDataBean.class);
        if (result.isSupported) {
            return (WidgetDataBean) result.result;
        }
        // A null status yields null rather than an empty bean, so callers must check the result.
        if (s == null) return null;

        WidgetDataBean w = new WidgetDataBean();

        w.nickname = nickname;
        w.colorMtco = colorMtco;
        w.vehicleId = s.vehicleId;
        // Missing charge data reports a range of 0; otherwise the value is cast to int.
        w.remainRange = s.socStatus != null ? (int) s.socStatus.remainingRange : 0;

        // This reads exteriorStatus whenever the vehicle is connected and it is present. A
        // disconnected vehicle gives state 0.
        w.vehicleState = s.isVehicleConnected() && s.exteriorStatus != null ? s.exteriorStatus.vehicleState : 0;
        w.acOn = s.hvacStatus != null && s.hvacStatus.airConditionerOn;

        // Each flag is false when its sub-status is missing, so absent data reads as not closed,
        // unlocked or off.
        w.tailLock = s.doorStatus != null && s.doorStatus.isTailGateClosed();
        // Only a vehicleLockStatus of 1 counts as locked.
        w.doorLock = s.doorStatus != null && s.doorStatus.vehicleLockStatus == 1;
        // Windows count as closed only when both the front and the rear report closed.
        w.winClosed = s.windowStatus != null && s.windowStatus.isRearWinClosed() && s.windowStatus.isFrontWinClosed();
        w.sunRoofClosed = s.windowStatus != null && s.windowStatus.isSunRoofClosed();
        // 充电锁状态 1 为已锁
        w.isChargePlugLock = s.socStatus != null && s.socStatus.chargerLockStatus == 1;
        w.location = location;
        return w;
    }

    @Override
    public int describeContents() {
        // Returning 0 means no file descriptors are carried in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 13334, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Booleans are written as single bytes, 1 or 0. This order must match the Parcel
        // constructor exactly, or values land in the wrong fields.
        parcel.writeString(nickname);
        parcel.writeString(vehicleId);
        parcel.writeInt(remainRange);
        parcel.writeInt(vehicleState);
        parcel.writeString(location);

        parcel.writeByte(doorLock ? (byte) 1 : (byte) 0);
        parcel.writeByte(acOn ? (byte) 1 : (byte) 0);
        parcel.writeByte(tailLock ? (byte) 1 : (byte) 0);
        parcel.writeString(colorMtco);
        parcel.writeByte(winClosed ? (byte) 1 : (byte) 0);
        parcel.writeByte(sunRoofClosed ? (byte) 1 : (byte) 0);
        parcel.writeByte(isChargePlugLock ? (byte) 1 : (byte) 0);
    }


    public WidgetDataBean(Parcel parcel) {
        nickname = parcel.readString();
        vehicleId = parcel.readString();
        remainRange = parcel.readInt();
        vehicleState = parcel.readInt();
        location = parcel.readString();

        // Any non-zero byte reads back as true.
        doorLock = parcel.readByte() != 0;
        acOn = parcel.readByte() != 0;
        tailLock = parcel.readByte() != 0;
        colorMtco = parcel.readString();
        winClosed = parcel.readByte() != 0;
        sunRoofClosed = parcel.readByte() != 0;
        isChargePlugLock = parcel.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to unparcel instances; newArray only allocates an array
     * of nulls.
     */
    public static final Creator<WidgetDataBean> CREATOR = new Creator<WidgetDataBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public WidgetDataBean createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 13336, new Class[]{Parcel.class}, WidgetDataBean.class);
            if (result.isSupported) {
                return (WidgetDataBean) result.result;
            }
            return new WidgetDataBean(parcel);
        }

        @Override
        public WidgetDataBean[] newArray(int i) {
            return new WidgetDataBean[i];
        }
    };

    /**
     * Leaves every field at its default so that convert can fill it.
     */
    public WidgetDataBean() {
    }
}
