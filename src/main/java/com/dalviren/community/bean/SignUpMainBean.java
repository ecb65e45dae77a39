package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** The daily sign-in page: days in a row, points, the poster texts and the share page. */
public class SignUpMainBean implements Parcelable {
    private int days;
    private int scoreSum;
    private String posterThemeUrl;
    private String copyWriterOne;
    private String copyWriterTwo;
    private String guidanceCopyWriter;
    private String pageUrl;
    private String parameter;
    private List<SignUpScoreListBean> scoreList;

    protected SignUpMainBean(Parcel in) {
        days = in.readInt();
        scoreSum = in.readInt();
        posterThemeUrl = in.readString();
        copyWriterOne = in.readString();
        copyWriterTwo = in.readString();
        guidanceCopyWriter = in.readString();
        pageUrl = in.readString();
        parameter = in.readString();
        scoreList = in.createTypedArrayList(SignUpScoreListBean.CREATOR);
    }

    public int getDays() { return days; }
    public int getScoreSum() { return scoreSum; }
    public String getPosterThemeUrl() { return posterThemeUrl; }
    public String getCopyWriterOne() { return copyWriterOne; }
    public String getCopyWriterTwo() { return copyWriterTwo; }
    public String getGuidanceCopyWriter() { return guidanceCopyWriter; }
    public String getPageUrl() { return pageUrl; }
    public String getParameter() { return parameter; }
    public List<SignUpScoreListBean> getScoreList() { return scoreList; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(days);
        dest.writeInt(scoreSum);
        dest.writeString(posterThemeUrl);
        dest.writeString(copyWriterOne);
        dest.writeString(copyWriterTwo);
        dest.writeString(guidanceCopyWriter);
        dest.writeString(pageUrl);
        dest.writeString(parameter);
        dest.writeTypedList(scoreList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SignUpMainBean> CREATOR = new Creator<SignUpMainBean>() {
        @Override
        public SignUpMainBean createFromParcel(Parcel in) {
            return new SignUpMainBean(in);
        }

        @Override
        public SignUpMainBean[] newArray(int size) {
            return new SignUpMainBean[size];
        }
    };
}
