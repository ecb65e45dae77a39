/*
 * Holds one entry of a score history: the rule name, the changed score value, a creation time as
 * text and three int ids or types. It is Parcelable so entries can be passed between Android
 * components; the Parcel constructor and writeToParcel move the six fields in the same order.
 */
package com.lanrifen.nioapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个人积分明细-我的积分
 */
public class PointDetailItem implements Parcelable{
    public String ruleName; // 明细
    public int number; // 变化的积分值
    /**
     * Kept as text; no parsing or formatting happens in this class.
     */
    public String createTime;  // 时间
    public int scoreSendId;
    public int scoreRuleId;
    public int targetType;

    /**
     * The only constructor needs a Parcel, so there is no no-arg form; reads alternate strings and
     * ints and must match writeToParcel one to one, or each later value lands in the wrong field.
     */
    public PointDetailItem(Parcel in) {
        ruleName = in.readString();
        number = in.readInt();
        createTime = in.readString();
        scoreSendId = in.readInt();
        scoreRuleId = in.readInt();
        targetType = in.readInt();
    }

    public static final Creator<PointDetailItem> CREATOR = new Creator<PointDetailItem>() {
        @Override
        public PointDetailItem createFromParcel(Parcel in) {
            return new PointDetailItem(in);
        }

        @Override
        public PointDetailItem[] newArray(int size) {
            return new PointDetailItem[size];
        }
    };

    public String getCreateTime() {
        return createTime;
    }

    public int getNumber() {
        return number;
    }

    public String getRuleName() {
        return ruleName;
    }

    public int getScoreRuleId() {
        return scoreRuleId;
    }

    public int getScoreSendId() {
        return scoreSendId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setScoreRuleId(int scoreRuleId) {
        this.scoreRuleId = scoreRuleId;
    }

    public void setScoreSendId(int scoreSendId) {
        this.scoreSendId = scoreSendId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ruleName);
        dest.writeInt(number);
        dest.writeString(createTime);
        dest.writeInt(scoreSendId);
        dest.writeInt(scoreRuleId);
        dest.writeInt(targetType);
    }
}
