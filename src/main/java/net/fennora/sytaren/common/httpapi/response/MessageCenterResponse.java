/*
 * Holds one page of message items together with a count, moves both across Parcels, and compares
 * instances by count plus list contents.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class MessageCenterResponse implements Parcelable {
    public int count;
    public ArrayList<MessageCenterItem> list;

    public MessageCenterResponse(){}

    public MessageCenterResponse(int count, ArrayList<MessageCenterItem> list) {
        this.count = count;
        this.list = list;
    }

    /**
     * Reads count first and the list second, matching writeToParcel. createTypedArrayList rebuilds
     * each item through MessageCenterItem.CREATOR, so that type's write and read orders must agree
     * for this list to come back intact.
     */
    public MessageCenterResponse(@NonNull Parcel in) {
        count = in.readInt();
        list = in.createTypedArrayList(MessageCenterItem.CREATOR);
    }

    public static final Creator<MessageCenterResponse> CREATOR = new Creator<MessageCenterResponse>() {
        @Override
        public MessageCenterResponse createFromParcel(@NonNull Parcel in) {
            return new MessageCenterResponse(in);
        }

        @Override
        public MessageCenterResponse[] newArray(int size) {
            return new MessageCenterResponse[size];
        }
    };

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<MessageCenterItem> getList() {
        return this.list;
    }

    public void setList(ArrayList<MessageCenterItem> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeInt(count);
        parcel.writeTypedList(list);
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a plain one; count is
     * compared first, then the lists element by element.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageCenterResponse that = (MessageCenterResponse) o;

        if (count != that.count) return false;
        return list.equals(that.list);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals so that equal objects hash alike; count 2 with a list
        // hash of 10 gives 31 * 2 + 10 = 72.
        int result = count;
        result = 31 * result + list.hashCode();
        return result;
    }
}
