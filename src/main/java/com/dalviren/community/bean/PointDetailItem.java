/*
 * Carries one points-history record (rule name, point change, creation time text and three integer
 * fields for the send record, rule and target type) between Android components as a Parcelable.
 * The fields are public and also have getters and setters, so callers may use either.
 * writeToParcel and the Parcel constructor share one order: ruleName, number, createTime,
 * scoreSendId, scoreRuleId, targetType.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PointDetailItem implements Parcelable {
    /**
     * 积分活动名称
     */
    public String ruleName;

    /**
     * 增加或减少的积分
     */
    public int number;

    /**
     * 积分添加的时间
     */
    public String createTime;

    /**
     * 发送积分记录id
     */
    public int scoreSendId;

    /**
     * 应用于类型 0 积分规则 1 在线商城 2 自定义
     */
    public int scoreRuleId;

    public int targetType;

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getScoreSendId() {
        return scoreSendId;
    }

    public void setScoreSendId(int scoreSendId) {
        this.scoreSendId = scoreSendId;
    }

    public int getScoreRuleId() {
        return scoreRuleId;
    }

    public void setScoreRuleId(int scoreRuleId) {
        this.scoreRuleId = scoreRuleId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    /**
     * The only constructor declared, so new PointDetailItem() does not compile; its reads follow
     * writeToParcel's order and must change along with it.
     */
    public PointDetailItem(Parcel in) {
        this.ruleName = in.readString();
        this.number = in.readInt();
        this.createTime = in.readString();
        this.scoreSendId = in.readInt();
        this.scoreRuleId = in.readInt();
        this.targetType = in.readInt();
    }

    public static final Creator<PointDetailItem> CREATOR = new Creator<PointDetailItem>() {
        @Override
        public PointDetailItem createFromParcel(Parcel source) {
            return new PointDetailItem(source);
        }

        @Override
        public PointDetailItem[] newArray(int size) {
            return new PointDetailItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ruleName);
        dest.writeInt(this.number);
        dest.writeString(this.createTime);
        dest.writeInt(this.scoreSendId);
        dest.writeInt(this.scoreRuleId);
        dest.writeInt(this.targetType);
    }
}
