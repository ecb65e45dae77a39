/*
 * Response object holding credits, experience and level as strings, with Parcelable support so it
 * can move between Android components. writeToParcel writes the three strings in a fixed order,
 * and the Parcel constructor, called by CREATOR, reads them back in the same order.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class AfterEntity extends BaseResponse implements Parcelable {

    private String credits;
    private String experience;
    private String level;

    /**
     * Leaves all three fields null until the setters run.
     */
    public AfterEntity() {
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

    /**
     * The read order must match writeToParcel exactly: credits, then experience, then level.
     * Swapping two reads would silently put each value in the other's field, with no error raised.
     */
    public AfterEntity(@NonNull Parcel in) {
        credits = in.readString();
        experience = in.readString();
        level = in.readString();
    }

    public static final Creator<AfterEntity> CREATOR = new Creator<AfterEntity>() {
        @Override
        public AfterEntity createFromParcel(@NonNull Parcel in) {
            return new AfterEntity(in);
        }

        @Override
        public AfterEntity[] newArray(int size) {
            return new AfterEntity[size];
        }
    };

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
        return "AfterEntity{" +
                "credits='" + credits + '\'' +
                ", experience='" + experience + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
