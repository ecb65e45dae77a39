/*
 * Describes one virtual machine: its numeric id, its uuid, ROM details, default and current
 * environment settings, and property settings. It is built either from a Cursor row, where the
 * four nested objects arrive as JSON text decoded through GsonUtils, or from a Parcel that
 * writeToParcel wrote. The parcel layout holds the id, then the uuid, then the four nested
 * Parcelables in a fixed order, and readFromParcel and the Parcel constructor repeat that order.
 */
package com.galtator.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.galtator.utils.GsonUtils;

public class VMOSInfo implements Parcelable {
    /**
     * These are the cursor column names whose cells hold JSON text for the nested objects.
     */
    public static final String COLUMNS_ROM_INFO = "rom_info";
    public static final String COLUMNS_DEFAULT_ENV_INFO = "default_env_info";
    public static final String COLUMNS_ENV_INFO = "env_info";
    public static final String COLUMNS_PROPERTY_INFO = "property_info";

    private int vmId;
    private String uuid;
    private RomInfo romInfo;
    private VMOSEnvInfo defaultEnvInfo;
    private VMOSEnvInfo envInfo;
    private VMOSPropertyInfo propertyInfo;

    /**
     * Every column is optional: getColumnIndex returns -1 for an absent column, and the matching
     * field then keeps its default, which is 0 for vmId and null for the rest. Present columns are
     * read from the cursor's current row, so the caller must position the cursor first.
     */
    public VMOSInfo(Cursor cursor) {
        int index = cursor.getColumnIndex("uuid");
        if (index > -1) {
            uuid = cursor.getString(index);
        }
        index = cursor.getColumnIndex("vm_id");
        if (index > -1) {
            vmId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(COLUMNS_ROM_INFO);
        if (index > -1) {
            // The cell's text goes to GsonUtils, which decodes it into the target class.
            romInfo = GsonUtils.toObject(cursor.getString(index), RomInfo.class);
        }
        index = cursor.getColumnIndex(COLUMNS_DEFAULT_ENV_INFO);
        if (index > -1) {
            defaultEnvInfo = GsonUtils.toObject(cursor.getString(index), VMOSEnvInfo.class);
        }
        index = cursor.getColumnIndex(COLUMNS_ENV_INFO);
        if (index > -1) {
            envInfo = GsonUtils.toObject(cursor.getString(index), VMOSEnvInfo.class);
        }
        index = cursor.getColumnIndex(COLUMNS_PROPERTY_INFO);
        if (index > -1) {
            propertyInfo = GsonUtils.toObject(cursor.getString(index), VMOSPropertyInfo.class);
        }
    }

    public int getVmId() {
        return vmId;
    }

    public void setVmId(int vmId) {
        this.vmId = vmId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public RomInfo getRomInfo() {
        return romInfo;
    }

    public void setRomInfo(RomInfo romInfo) {
        this.romInfo = romInfo;
    }

    public VMOSEnvInfo getDefaultEnvInfo() {
        return defaultEnvInfo;
    }

    public void setDefaultEnvInfo(VMOSEnvInfo defaultEnvInfo) {
        this.defaultEnvInfo = defaultEnvInfo;
    }

    public VMOSEnvInfo getEnvInfo() {
        return envInfo;
    }

    public void setEnvInfo(VMOSEnvInfo envInfo) {
        this.envInfo = envInfo;
    }

    public VMOSPropertyInfo getPropertyInfo() {
        return propertyInfo;
    }

    public void setPropertyInfo(VMOSPropertyInfo propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    public static final Creator<VMOSInfo> CREATOR = new Creator<VMOSInfo>() {
        @Override
        public VMOSInfo createFromParcel(Parcel source) {
            return new VMOSInfo(source);
        }

        @Override
        public VMOSInfo[] newArray(int size) {
            return new VMOSInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vmId);
        dest.writeString(this.uuid);
        // The nested objects may be null; writeParcelable records that, and readParcelable then
        // gives null back.
        dest.writeParcelable(this.romInfo, flags);
        dest.writeParcelable(this.defaultEnvInfo, flags);
        dest.writeParcelable(this.envInfo, flags);
        dest.writeParcelable(this.propertyInfo, flags);
    }

    public void readFromParcel(Parcel source) {
        this.vmId = source.readInt();
        this.uuid = source.readString();
        // Each read passes the class loader of the expected type, so the nested class can be
        // resolved while unparcelling.
        this.romInfo = source.readParcelable(RomInfo.class.getClassLoader());
        this.defaultEnvInfo = source.readParcelable(VMOSEnvInfo.class.getClassLoader());
        this.envInfo = source.readParcelable(VMOSEnvInfo.class.getClassLoader());
        this.propertyInfo = source.readParcelable(VMOSPropertyInfo.class.getClassLoader());
    }

    public VMOSInfo(Parcel in) {
        this.vmId = in.readInt();
        this.uuid = in.readString();
        this.romInfo = in.readParcelable(RomInfo.class.getClassLoader());
        this.defaultEnvInfo = in.readParcelable(VMOSEnvInfo.class.getClassLoader());
        this.envInfo = in.readParcelable(VMOSEnvInfo.class.getClassLoader());
        this.propertyInfo = in.readParcelable(VMOSPropertyInfo.class.getClassLoader());
    }
}
