/*
 * Holds a user's linked third-party account: the user id, nickname, avatar, gender, the account's
 * unique open_id and the account type, all as strings. It is Parcelable so it can travel in
 * intents or bundles. writeToParcel writes the six strings in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class UserThirdPartyInfoEntity implements Parcelable {

    /**
     * 用户ID
     */
    private String id;
    /**
     * 第三方账号昵称
     */
    private String nick_name;
    /**
     * 第三方账号头像
     */
    private String avatar;
    /**
     * 性别
     */
    private String gender;
    /**
     * 第三方账号唯一标识
     */
    private String open_id;
    /**
     * 第三方账号的类型
     */
    private String third_party_type;

    public UserThirdPartyInfoEntity() {
    }

    /**
     * The read order here must mirror writeToParcel exactly. Because every field is a string, a
     * reordering would not fail; it would silently swap values, for example putting the nickname
     * into id.
     */
    public UserThirdPartyInfoEntity(@NonNull Parcel in) {
        id = in.readString();
        nick_name = in.readString();
        avatar = in.readString();
        gender = in.readString();
        open_id = in.readString();
        third_party_type = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * supplies typed arrays.
     */
    public static final Creator<UserThirdPartyInfoEntity> CREATOR = new Creator<UserThirdPartyInfoEntity>() {
        @Override
        public UserThirdPartyInfoEntity createFromParcel(@NonNull Parcel in) {
            return new UserThirdPartyInfoEntity(in);
        }

        @Override
        public UserThirdPartyInfoEntity[] newArray(int size) {
            return new UserThirdPartyInfoEntity[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getThird_party_type() {
        return third_party_type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setThird_party_type(String third_party_type) {
        this.third_party_type = third_party_type;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Any new field must be added here and in the Parcel constructor at the same position, or
        // every later read shifts.
        dest.writeString(id);
        dest.writeString(nick_name);
        dest.writeString(avatar);
        dest.writeString(gender);
        dest.writeString(open_id);
        dest.writeString(third_party_type);
    }
}
