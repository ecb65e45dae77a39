/*
 * Bundles a user's profile, reward information, list of third-party bindings and sign-in status as
 * a BaseResponse subclass. Only the profile, the reward information and the binding list travel
 * through a Parcel, and each uses its own type's Parcelable support.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfoResponse extends BaseResponse implements Parcelable {

    private UserInfoEntity user_info;//用户基本信息
    private UserRewardInfoEntity user_reward_info;//用户奖励信息
    private List<UserThirdPartyInfoEntity> user_third_party_info;//用户第三方绑定信息
    /**
     * Not written to or read from the Parcel, so an instance rebuilt by CREATOR has sign_in null.
     */
    private String sign_in;//签到状态

    public UserInfoResponse() {
    }

    /**
     * Reads the profile, then the reward information, then the list, in the order writeToParcel
     * writes them. readParcelable uses each type's class loader to find its creator, and a null
     * written by writeParcelable reads back as null.
     */
    public UserInfoResponse(@NonNull Parcel in) {
        user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        user_reward_info = in.readParcelable(UserRewardInfoEntity.class.getClassLoader());
        // Rebuilds the list through UserThirdPartyInfoEntity.CREATOR; a null list written by
        // writeTypedList reads back as null, not as an empty list.
        user_third_party_info = in.createTypedArrayList(UserThirdPartyInfoEntity.CREATOR);
    }

    public static final Creator<UserInfoResponse> CREATOR = new Creator<UserInfoResponse>() {
        @Override
        public UserInfoResponse createFromParcel(@NonNull Parcel in) {
            return new UserInfoResponse(in);
        }

        @Override
        public UserInfoResponse[] newArray(int size) {
            return new UserInfoResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Flag 0 writes the nested objects with no special parcelable flags.
        dest.writeParcelable(user_info, 0);
        dest.writeParcelable(user_reward_info, 0);
        dest.writeTypedList(user_third_party_info);
    }

    public UserInfoEntity getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoEntity user_info) {
        this.user_info = user_info;
    }

    public UserRewardInfoEntity getUser_reward_info() {
        return user_reward_info;
    }

    public void setUser_reward_info(UserRewardInfoEntity user_reward_info) {
        this.user_reward_info = user_reward_info;
    }

    public List<UserThirdPartyInfoEntity> getUser_third_party_info() {
        return user_third_party_info;
    }

    public void setUser_third_party_info(List<UserThirdPartyInfoEntity> user_third_party_info) {
        this.user_third_party_info = user_third_party_info;
    }

    public String getSign_in() {
        return sign_in;
    }

    public void setSign_in(String sign_in) {
        this.sign_in = sign_in;
    }
}
