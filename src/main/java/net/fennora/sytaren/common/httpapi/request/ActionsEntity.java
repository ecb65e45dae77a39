/*
 * Holds one field_name/val pair and moves it across Android Parcels. writeToParcel writes the two
 * strings, and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 * EditUserInfoRequest carries a list of these as its actions.
 */
package net.fennora.sytaren.common.httpapi.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionsEntity extends BaseRequest implements Parcelable {

    private String field_name;
    private String val;

    public ActionsEntity() {
    }

    /**
     * Reads field_name then val. The order must match writeToParcel, or the two values come back
     * swapped.
     */
    public ActionsEntity(Parcel in) {
        field_name = in.readString();
        val = in.readString();
    }

    public static final Creator<ActionsEntity> CREATOR = new Creator<ActionsEntity>() {
        @Override
        public ActionsEntity createFromParcel(Parcel in) {
            return new ActionsEntity(in);
        }

        @Override
        public ActionsEntity[] newArray(int size) {
            return new ActionsEntity[size];
        }
    };

    public String getField_name() {
        return field_name;
    }

    public String getVal() {
        return val;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public void setVal(String val) {
        this.val = val;
    }

    @Override
    public String toString() {
        return "ActionsEntity{" +
                "field_name='" + field_name + '\'' +
                ", val='" + val + '\'' +
                '}';
    }

    /**
     * Zero, because nothing in this object is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(field_name);
        dest.writeString(val);
    }
}
