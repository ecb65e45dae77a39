package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One day of the sign-in calendar: its name, the points it gives and whether it is done. */
public class SignUpScoreListBean implements Parcelable {
    private String name;
    private int score;
    private boolean okType;

    protected SignUpScoreListBean(Parcel in) {
        name = in.readString();
        score = in.readInt();
        okType = in.readByte() != 0;
    }

    public String getName() { return name; }
    public int getScore() { return score; }
    public boolean isOkType() { return okType; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(score);
        dest.writeByte((byte) (okType ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SignUpScoreListBean> CREATOR = new Creator<SignUpScoreListBean>() {
        @Override
        public SignUpScoreListBean createFromParcel(Parcel in) {
            return new SignUpScoreListBean(in);
        }

        @Override
        public SignUpScoreListBean[] newArray(int size) {
            return new SignUpScoreListBean[size];
        }
    };
}
