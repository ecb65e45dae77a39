/*
 * Response bundling a user's info, reward info and a list of third-party account entries. All
 * three are Parcelable, so the whole result can pass between Android components in one Parcel.
 * writeToParcel writes the two nested objects and then the list. The Parcel constructor reads them
 * back in that order, using each type's class loader or CREATOR.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class BindThirdResponse extends BaseResponse implements Parcelable {
    private UserInfoEntity user_info;
    private UserRewardInfoEntity user_reward_info;
    private List<UserThirdPartyInfoEntity> user_third_party_info;

    public BindThirdResponse() {
    }

    /**
     * readParcelable needs the nested class's loader to find its CREATOR. createTypedArrayList
     * pairs with writeTypedList and returns null when a null list was written.
     */
    public BindThirdResponse(@NonNull Parcel in) {
        user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        user_reward_info = in.readParcelable(UserRewardInfoEntity.class.getClassLoader());
        user_third_party_info = in.createTypedArrayList(UserThirdPartyInfoEntity.CREATOR);
    }

    public static final Creator<BindThirdResponse> CREATOR = new Creator<BindThirdResponse>() {
        @Override
        public BindThirdResponse createFromParcel(@NonNull Parcel in) {
            return new BindThirdResponse(in);
        }

        @Override
        public BindThirdResponse[] newArray(int size) {
            return new BindThirdResponse[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeParcelable stores each object's class name before its contents, so readParcelable
        // can rebuild the right type. A null field survives the round trip as null.
        dest.writeParcelable(user_info, 0);
        dest.writeParcelable(user_reward_info, 0);
        // Must stay last, after the two objects, to match the read order in the Parcel
        // constructor.
        dest.writeTypedList(user_third_party_info);
    }

    @NonNull
    @Override
    public String toString() {
        return "BindThirdResponse{" +
                "user_info=" + user_info +
                ", user_reward_info=" + user_reward_info +
                ", user_third_party_info=" + user_third_party_info +
                '}';
    }
}
