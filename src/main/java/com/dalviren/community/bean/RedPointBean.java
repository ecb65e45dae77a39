/*
 * Holds one score record (a time string, an int number, a reason, a description and a title) that
 * can travel between Android components as a Parcel. createTime, number, reason, description and
 * scoreTitle are written and read in that order. The class also declares reasonImageUrl.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPointBean implements Parcelable {
    private String createTime;
    private int number;
    private String reason;
    private String description;
    private String scoreTitle;
    private String reasonImageUrl;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getScoreTitle() {
        return scoreTitle;
    }

    public void setScoreTitle(String scoreTitle) {
        this.scoreTitle = scoreTitle;
    }

    /**
     * Reads four strings around one int in the same order writeToParcel writes them. number is the
     * second value, so moving it in only one method misaligns every later string.
     */
    public RedPointBean(Parcel in) {
        createTime = in.readString();
        number = in.readInt();
        reason = in.readString();
        description = in.readString();
        scoreTitle = in.readString();
    }

    /**
     * The framework calls this to rebuild a RedPointBean. newArray only allocates an array of null
     * slots.
     */
    public static final Creator<RedPointBean> CREATOR = new Creator<RedPointBean>() {
        @Override
        public RedPointBean createFromParcel(Parcel in) {
            return new RedPointBean(in);
        }

        @Override
        public RedPointBean[] newArray(int size) {
            return new RedPointBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order: createTime, number, reason, description, scoreTitle. The Parcel constructor
     * must follow this exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createTime);
        dest.writeInt(number);
        dest.writeString(reason);
        dest.writeString(description);
        dest.writeString(scoreTitle);
    }
}
