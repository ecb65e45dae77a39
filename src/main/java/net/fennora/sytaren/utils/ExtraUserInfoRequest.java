/*
 * Request body that holds an ExtraUserInfo inside a nested Data object, plus an actions string
 * that starts as "edit". Both levels are Parcelable. Each one writes its nested object with
 * writeParcelable and reads it back with readParcelable, using the nested class's class loader, so
 * the order of fields in each writeToParcel must match its Parcel constructor.
 */
package net.fennora.sytaren.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.request.BaseRequest;

public class ExtraUserInfoRequest extends BaseRequest implements Parcelable {
    private Data data;
    private String actions = "edit";

    public ExtraUserInfoRequest() {

    }

    public ExtraUserInfoRequest(@NonNull Parcel in) {
        // Passing Data's class loader lets the Parcel find the nested class. A data value written
        // as null reads back as null.
        data = in.readParcelable(Data.class.getClassLoader());
        // An instance rebuilt from a Parcel takes the written actions value, which may be null, in
        // place of the "edit" default.
        actions = in.readString();
    }

    @NonNull
    public static Creator<ExtraUserInfoRequest> getCREATOR() {
        return CREATOR;
    }

    public String getActions() {
        return actions;
    }

    public Data getData() {
        return data;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeString(actions);
    }

    public static final Creator<ExtraUserInfoRequest> CREATOR = new Creator<ExtraUserInfoRequest>() {
        @Override
        public ExtraUserInfoRequest createFromParcel(@NonNull Parcel in) {
            return new ExtraUserInfoRequest(in);
        }

        @Override
        public ExtraUserInfoRequest[] newArray(int size) {
            return new ExtraUserInfoRequest[size];
        }
    };

    public static class Data implements Parcelable {
        private ExtraUserInfo extraInfo;

        public Data() {

        }

        public Data(@NonNull Parcel in) {
            extraInfo = in.readParcelable(ExtraUserInfo.class.getClassLoader());
        }

        @NonNull
        public static Creator<Data> getCREATOR() {
            return CREATOR;
        }

        public ExtraUserInfo getExtra_info() {
            return extraInfo;
        }

        public void setExtra_info(ExtraUserInfo extraInfo) {
            this.extraInfo = extraInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // The caller's flags are passed on, so the nested ExtraUserInfo is written with the
            // same flags.
            dest.writeParcelable(extraInfo, flags);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(@NonNull Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
