/*
 * Carries a user info record, a reward info record and a list of third-party account entries, and
 * moves them through a Parcel. The Parcel constructor reads back exactly what writeToParcel
 * writes, in the same order: user info, reward info, then the typed third-party list.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class EditUserInfoResponse extends BaseResponse implements Parcelable {
    /**
     * Android rebuilds instances from a parcel through this creator, which delegates to the Parcel
     * constructor; newArray only allocates null slots.
     */
    public static final Creator<EditUserInfoResponse> CREATOR = new Creator<EditUserInfoResponse>() {
        @Override
        public EditUserInfoResponse createFromParcel(@NonNull Parcel source) {
            return new EditUserInfoResponse(source);
        }

        @Override
        public EditUserInfoResponse[] newArray(int size) {
            return new EditUserInfoResponse[size];
        }
    };
    private UserInfoEntity user_info;
    private List<UserThirdPartyInfoEntity> user_third_party_info;
    private UserRewardInfoEntity user_reward_info;

    public EditUserInfoResponse() {
    }

    /**
     * Reads must follow writeToParcel's order, which differs from the field declaration order;
     * swapping two reads would pass one entity's bytes to the other's class. A list written as
     * null comes back as null, not empty.
     */
    public EditUserInfoResponse(@NonNull Parcel in) {
        this.user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        this.user_reward_info = in.readParcelable(UserRewardInfoEntity.class.getClassLoader());
        this.user_third_party_info = in.createTypedArrayList(UserThirdPartyInfoEntity.CREATOR);
    }


    public UserInfoEntity getUser_info() {
        return user_info;
    }

    public UserRewardInfoEntity getUser_reward_info() {
        return user_reward_info;
    }

    public List<UserThirdPartyInfoEntity> getUser_third_party_info() {
        return user_third_party_info;
    }

    public void setUser_info(UserInfoEntity user_info) {
        this.user_info = user_info;
    }

    public void setUser_reward_info(UserRewardInfoEntity user_reward_info) {
        this.user_reward_info = user_reward_info;
    }

    public void setUser_third_party_info(List<UserThirdPartyInfoEntity> user_third_party_info) {
        this.user_third_party_info = user_third_party_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Nested entities go through writeParcelable with flags 0 and the list through
        // writeTypedList, matching readParcelable and createTypedArrayList on the read side.
        dest.writeParcelable(this.user_info, 0);
        dest.writeParcelable(this.user_reward_info, 0);
        dest.writeTypedList(this.user_third_party_info);
    }
}
