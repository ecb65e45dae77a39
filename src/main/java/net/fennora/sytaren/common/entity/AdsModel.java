/*
 * Holds one advertisement entry as seven strings, an int display time and two long timestamps, and
 * can be passed both as a Java Serializable and as an Android Parcelable. The Parcel constructor
 * and writeToParcel must read and write the ten fields in the same order and with the same types.
 * CREATOR sends Parcel reads back through that constructor.
 */
package net.fennora.sytaren.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class AdsModel implements Serializable, Parcelable {
    public AdsModel() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field
     * means changing both, or values shift into the wrong fields, for example a link read back as
     * the title.
     */
    public AdsModel(@NonNull Parcel in) {
        this.weight = in.readString();
        this.packageName = in.readString();
        this.path = in.readString();
        this.openType = in.readString();
        this.link = in.readString();
        this.title = in.readString();
        this.newsId = in.readString();
        this.stayTime = in.readInt();
        this.startAt = in.readLong();
        this.endAt = in.readLong();
    }

    private String weight;
    private String packageName;
    private String path;
    private String openType;
    private String link;
    private String title;
    private String newsId;
    /**
     * stayTime, startAt and endAt are primitives, so an entry built with the empty constructor
     * holds 0 for each until it is set.
     */
    private int stayTime;
    private long startAt;
    private long endAt;

    /**
     * getA_pakcgae and setA_pakcgae are the accessors for packageName.
     */
    public String getA_pakcgae() {
        return packageName;
    }

    public long getEndAt() {
        return endAt;
    }

    public String getLink() {
        return link;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getOpenType() {
        return openType;
    }

    public String getPath() {
        return path;
    }

    public long getStartAt() {
        return startAt;
    }

    public int getStayTime() {
        return stayTime;
    }

    public String getTitle() {
        return title;
    }

    public String getWeight() {
        return weight;
    }

    public void setA_pakcgae(String packageName) {
        this.packageName = packageName;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.weight);
        dest.writeString(this.packageName);
        dest.writeString(this.path);
        dest.writeString(this.openType);
        dest.writeString(this.link);
        dest.writeString(this.title);
        dest.writeString(this.newsId);
        dest.writeInt(this.stayTime);
        dest.writeLong(this.startAt);
        dest.writeLong(this.endAt);
    }

    /**
     * Used by the Android runtime to rebuild entries from a Parcel; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<AdsModel> CREATOR = new Creator<AdsModel>() {
        @Override
        public AdsModel createFromParcel(@NonNull Parcel in) {
            return new AdsModel(in);
        }

        @Override
        public AdsModel[] newArray(int size) {
            return new AdsModel[size];
        }
    };
}
