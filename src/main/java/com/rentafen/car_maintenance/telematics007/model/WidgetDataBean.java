/*
 * Flattens a vehicle status into a small set of display values and carries them across component
 * boundaries as a Parcel. convert builds an instance from a MegaVehicleStatus plus a nickname,
 * color and location supplied by the caller. writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.rentafen.car_maintenance.telematics007.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;

public class WidgetDataBean implements Parcelable {


    public String nickname;
    public String vehicleId;
    public int remainRange;
    public int vehicleState;
    public String location;

    public boolean doorLock;
    public boolean acOn;
    public boolean tailLock;
    public String colorMtco;
    public boolean winClosed;
    public boolean sunRoofClosed;
    public boolean isChargePlugLock;

    public WidgetDataBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field in
     * only one of the two places shifts every later value. Each boolean arrives as one byte, and
     * any non-zero byte means true.
     */
    public WidgetDataBean(Parcel in) {
        nickname = in.readString();
        vehicleId = in.readString();
        remainRange = in.readInt();
        vehicleState = in.readInt();
        location = in.readString();
        doorLock = in.readByte() != 0;
        acOn = in.readByte() != 0;
        tailLock = in.readByte() != 0;
        colorMtco = in.readString();
        winClosed = in.readByte() != 0;
        sunRoofClosed = in.readByte() != 0;
        isChargePlugLock = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(vehicleId);
        dest.writeInt(remainRange);
        dest.writeInt(vehicleState);
        dest.writeString(location);
        dest.writeByte((byte) (doorLock ? 1 : 0));
        dest.writeByte((byte) (acOn ? 1 : 0));
        dest.writeByte((byte) (tailLock ? 1 : 0));
        dest.writeString(colorMtco);
        dest.writeByte((byte) (winClosed ? 1 : 0));
        dest.writeByte((byte) (sunRoofClosed ? 1 : 0));
        dest.writeByte((byte) (isChargePlugLock ? 1 : 0));
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Needed by Parcelable so that Android can recreate instances. It delegates to the Parcel
     * constructor.
     */
    public static final Creator<WidgetDataBean> CREATOR = new Creator<WidgetDataBean>() {
        @Override
        public WidgetDataBean createFromParcel(Parcel in) {
            return new WidgetDataBean(in);
        }

        @Override
        public WidgetDataBean[] newArray(int size) {
            return new WidgetDataBean[size];
        }
    };


    /**
     * Returns null when the status is null. Each missing sub-status falls back to 0 or false
     * instead of throwing. nickname, colorMtco and location are copied as given, even when null.
     */
    public static WidgetDataBean convert(MegaVehicleStatus megaVehicleStatus, String nickname, String colorMtco, String location) {
        if (megaVehicleStatus == null) {
            return null;
        }

        WidgetDataBean widgetDataBean = new WidgetDataBean();
        widgetDataBean.nickname = nickname;
        widgetDataBean.colorMtco = colorMtco;
        widgetDataBean.vehicleId = megaVehicleStatus.vehicleId;

        // The cast narrows remainingRange to an int.
        widgetDataBean.remainRange = megaVehicleStatus.socStatus != null ? (int) megaVehicleStatus.socStatus.remainingRange : 0;

        // exteriorStatus is read whenever the vehicle reports itself connected and it is present.
        widgetDataBean.vehicleState = megaVehicleStatus.isVehicleConnected() && megaVehicleStatus.exteriorStatus != null ? megaVehicleStatus.exteriorStatus.vehicleState : 0;

        widgetDataBean.acOn = megaVehicleStatus.hvacStatus != null ? megaVehicleStatus.hvacStatus.airConditionerOn : false;

        widgetDataBean.tailLock = megaVehicleStatus.doorStatus != null ? megaVehicleStatus.doorStatus.isTailGateClosed() : false;

        // Only a vehicleLockStatus of exactly 1 counts as locked. Any other value, or a missing
        // doorStatus, gives false.
        widgetDataBean.doorLock = megaVehicleStatus.doorStatus != null ? megaVehicleStatus.doorStatus.vehicleLockStatus == 1 : false;

        // True only when both the rear and the front windows report closed.
        widgetDataBean.winClosed = megaVehicleStatus.windowStatus != null ? megaVehicleStatus.windowStatus.isRearWinClosed() && megaVehicleStatus.windowStatus.isFrontWinClosed() : false;

        widgetDataBean.sunRoofClosed = megaVehicleStatus.windowStatus != null ? megaVehicleStatus.windowStatus.isSunRoofClosed() : false;

        // As with the door lock, only a chargerLockStatus of exactly 1 gives true.
        widgetDataBean.isChargePlugLock = megaVehicleStatus.socStatus != null ? megaVehicleStatus.socStatus.chargerLockStatus == 1 : false;
        widgetDataBean.location = location;

        return widgetDataBean;
    }
}
