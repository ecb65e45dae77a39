/*
 * Holds credits, experience and level as strings, the same shape as AfterEntity, and can be
 * flattened into an Android Parcel and rebuilt from one. Values are stored exactly as given, and
 * Parcel support is the class's only behaviour beyond the accessors.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class BeforeEntity extends BaseResponse implements Parcelable {

    private String credits;
    private String experience;
    private String level;
    /**
     * Reads credits, experience and level in the order writeToParcel writes them. Adding a field
     * means adding it at the same position in both methods.
     */
    public BeforeEntity(@NonNull Parcel in) {
        credits = in.readString();
        experience = in.readString();
        level = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays. newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<BeforeEntity> CREATOR = new Creator<BeforeEntity>() {
        @Override
        public BeforeEntity createFromParcel(@NonNull Parcel in) {
            return new BeforeEntity(in);
        }

        @Override
        public BeforeEntity[] newArray(int size) {
            return new BeforeEntity[size];
        }
    };

    /**
     * All three strings stay null until set.
     */
    public BeforeEntity() {
    }

    public String getCredits() {
        return credits;
    }

    public String getExperience() {
        return experience;
    }

    public String getLevel() {
        return level;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(credits);
        dest.writeString(experience);
        dest.writeString(level);
    }

    @NonNull
    @Override
    public String toString() {
        return "BeforeEntity{" +
                "credits='" + credits + '\'' +
                ", experience='" + experience + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
