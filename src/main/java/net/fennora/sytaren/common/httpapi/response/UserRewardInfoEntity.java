/*
 * Carries a reward result made of a before state, an after state and three upgrade amounts, and
 * moves it between Android components as a Parcelable. writeToParcel writes before, after,
 * upgrade_credit, upgrade_exp and upgrade_level in that order. The Parcel constructor reads them
 * back in the same order, and CREATOR calls that constructor, so all three must change together.
 * Only the five fields declared here go into the parcel.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class UserRewardInfoEntity extends BaseResponse implements Parcelable{

    /**
     * before : {"credit":"0","exp":"0","level":"0"}
     * after : {"credit":"50","exp":"50","level":"1"}
     * upgrade_credit : 50
     * upgrade_exp : 50
     * upgrade_level : 1
     */

    private BeforeEntity before;
    private AfterEntity after;
    /**
     * The upgrade amounts are kept as strings, so callers must parse them before doing arithmetic.
     */
    private String upgrade_credit;
    private String upgrade_exp;
    private String upgrade_level;

    public UserRewardInfoEntity() {
    }

    /**
     * The reads must match writeToParcel field for field; a null before or after written there
     * comes back as null.
     */
    public UserRewardInfoEntity(@NonNull Parcel in) {
        before = in.readParcelable(BeforeEntity.class.getClassLoader());
        after = in.readParcelable(AfterEntity.class.getClassLoader());
        upgrade_credit = in.readString();
        upgrade_exp = in.readString();
        upgrade_level = in.readString();
    }

    public AfterEntity getAfter() {
        return after;
    }

    public BeforeEntity getBefore() {
        return before;
    }

    public String getUpgrade_credit() {
        return upgrade_credit;
    }

    public String getUpgrade_exp() {
        return upgrade_exp;
    }

    public String getUpgrade_level() {
        return upgrade_level;
    }

    public void setAfter(AfterEntity after) {
        this.after = after;
    }

    public void setBefore(BeforeEntity before) {
        this.before = before;
    }

    public void setUpgrade_credit(String upgrade_credit) {
        this.upgrade_credit = upgrade_credit;
    }

    public void setUpgrade_exp(String upgrade_exp) {
        this.upgrade_exp = upgrade_exp;
    }

    public void setUpgrade_level(String upgrade_level) {
        this.upgrade_level = upgrade_level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(before, 0);
        dest.writeParcelable(after, 0);
        dest.writeString(upgrade_credit);
        dest.writeString(upgrade_exp);
        dest.writeString(upgrade_level);
    }

    /**
     * Android uses this public static final CREATOR to rebuild instances and typed arrays from a
     * parcel, so its name and modifiers must stay as they are.
     */
    public static final Creator<UserRewardInfoEntity> CREATOR = new Creator<UserRewardInfoEntity>() {
        @Override
        public UserRewardInfoEntity createFromParcel(@NonNull Parcel in) {
            return new UserRewardInfoEntity(in);
        }

        @Override
        public UserRewardInfoEntity[] newArray(int size) {
            return new UserRewardInfoEntity[size];
        }
    };
}
