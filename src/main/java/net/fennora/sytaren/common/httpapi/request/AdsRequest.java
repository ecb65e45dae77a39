/*
 * Request holding a list of integer types, a package name and a channel, which can also be passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must list
 * the same reads and writes in the same order.
 */
package net.fennora.sytaren.common.httpapi.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdsRequest extends BaseRequest implements Serializable, Parcelable {
    private List<Integer> type;
    private String packageName;
    private String channel;
    public AdsRequest(){}
    public AdsRequest(Parcel in) {
        // type is replaced with a fresh ArrayList that readList fills, so a list set before
        // unparceling is never reused.
        in.readList(type = new ArrayList<>(),Integer.class.getClassLoader());
        packageName = in.readString();
        channel = in.readString();
        packageName = in.readString();
    }

    public static final Creator<AdsRequest> CREATOR = new Creator<AdsRequest>() {
        @Override
        public AdsRequest createFromParcel(Parcel in) {
            return new AdsRequest(in);
        }

        @Override
        public AdsRequest[] newArray(int size) {
            return new AdsRequest[size];
        }
    };

    public String getChannel() {
        return channel;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<Integer> getType() {
        return type;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setType(List<Integer> type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the type list, packageName, channel, packageName. The Parcel constructor
        // reads in exactly this sequence, so a new field has to be added to both places at the
        // same position.
        dest.writeList(type);
        dest.writeString(packageName);
        dest.writeString(channel);
        dest.writeString(packageName);
    }
}
