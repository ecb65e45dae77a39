/*
 * Carries one record between Android components as Parcelable data: creation time, an int number,
 * reason, description and score title. The Parcel constructor and writeToParcel handle these five
 * fields in the same order, which differs from declaration order because reason comes third.
 */
package com.lanrifen.nioapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPointBean  implements Parcelable {

    public String createTime;
    public int number;
    public String description;
    public String scoreTitle;
    public String reason;
    public String reasonImageUrl;

    /**
     * Rebuilds an instance from a Parcel; the Parcel constructor is the only constructor, so every
     * instance shown here comes from a parcel.
     */
    public RedPointBean(Parcel in) {
        createTime = in.readString();
        number = in.readInt();
        // reason is read third, before description, to match writeToParcel; moving it back to
        // declaration order on one side only would swap it with description.
        reason=in.readString();
        description = in.readString();
        scoreTitle = in.readString();
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public int getNumber() {
        return number;
    }

    public String getReason() {
        return reason;
    }

    public String getScoreTitle() {
        return scoreTitle;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setScoreTitle(String scoreTitle) {
        this.scoreTitle = scoreTitle;
    }

    /**
     * Writes the same five fields as the constructor reads, in the same order, with number as the
     * only int between strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createTime);
        dest.writeInt(number);
        dest.writeString(reason);
        dest.writeString(description);
        dest.writeString(scoreTitle);
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
     * constructor above.
     */
    public static final Creator<RedPointBean> CREATOR = new Creator<RedPointBean>() {
        @Override
        public RedPointBean createFromParcel(Parcel source) {
            return new RedPointBean(source);
        }

        @Override
        public RedPointBean[] newArray(int size) {
            return new RedPointBean[size];
        }
    };

    /**
     * No file descriptors are held, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
