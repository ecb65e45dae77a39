/*
 * Holds a contact JSON string, a list of group names and two car licence strings. It can be sent
 * as a Parcelable or stored through Java serialization. writeToParcel and the Parcel constructor
 * must use the same field order: contact JSON, group list, licence short form, licence number. A
 * new field has to go in at the same position in both.
 */
package net.fennora.sytaren.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public class ExtraUserInfo implements Parcelable, Serializable {
    private String contactJsonString;
    private ArrayList<String> groupList;
    private String carLicenceSimple;
    private String carLicenceNumber;

    public ExtraUserInfo() {
    }

    public ExtraUserInfo(@NonNull Parcel in) {
        contactJsonString = in.readString();
        // createStringArrayList is the reading half of writeStringList, so a null list that was
        // written comes back as null.
        groupList = in.createStringArrayList();
        carLicenceSimple = in.readString();
        carLicenceNumber = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried in the parcel.
        return 0;
    }

    public String getCarLicenceNumber() {
        return carLicenceNumber;
    }

    public String getCarLicenceSimple() {
        return carLicenceSimple;
    }

    public String getContactJsonString() {
        return contactJsonString;
    }

    public ArrayList<String> getGroupList() {
        return groupList;
    }

    public void setCarLicenceNumber(String carLicenceNumber) {
        this.carLicenceNumber = carLicenceNumber;
    }

    public void setCarLicenceSimple(String carLicenceSimple) {
        this.carLicenceSimple = carLicenceSimple;
    }

    public void setContactJsonString(String contactJsonString) {
        this.contactJsonString = contactJsonString;
    }

    public void setGroupList(ArrayList<String> groupList) {
        this.groupList = groupList;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(contactJsonString);
        dest.writeStringList(groupList);
        dest.writeString(carLicenceSimple);
        dest.writeString(carLicenceNumber);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Creator<ExtraUserInfo> CREATOR = new Creator<ExtraUserInfo>() {
        @Override
        public ExtraUserInfo createFromParcel(@NonNull Parcel in) {
            return new ExtraUserInfo(in);
        }

        @Override
        public ExtraUserInfo[] newArray(int size) {
            return new ExtraUserInfo[size];
        }
    };
}
