/*
 * Holds a logged-in user's id, nickname and avatar, and moves them between JSON objects and
 * Android parcels. parse builds an instance from a response object, convert writes all three
 * fields back out, and unRegister writes only the id. The parcel constructor and writeToParcel
 * must handle the fields in the same order.
 */
package net.fennora.sytaren.common.httpapi.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseUser implements Parcelable {
    private String userId;
    private String nickName;
    private String avatar;

    public LoginResponseUser() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them: userId, then nickName, then
     * avatar. Changing the order on only one side would put each value into the wrong field.
     */
    public LoginResponseUser(Parcel in) {
        String userId = in.readString();
        String nickName = in.readString();
        String avatar = in.readString();
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public LoginResponseUser(String userId, String nickName, String avatar) {
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    /**
     * Returns null when both "userId" and "userid" (the key convert writes) are missing or empty.
     * Missing nickName or avatar become empty strings.
     */
    @Nullable
    public static LoginResponseUser parse(@NonNull JSONObject jsonObject) {
        String userId = jsonObject.optString("userId");
        // This fallback lets parse read back the object convert produces. For example,
        // {"userid":"42"} has no "userId", so the second lookup returns "42" and a user is built.
        if (userId.length() == 0) userId = jsonObject.optString("userid");
        if (userId.length() == 0) return null;

        LoginResponseUser user = new LoginResponseUser();
        user.setUser_id(userId);
        user.setNick_name(jsonObject.optString("nickName"));
        user.setAvatar_url(jsonObject.optString("avatar"));
        return user;
    }

    /**
     * Android uses this field to rebuild instances from a parcel; newArray only allocates a typed
     * array of null slots.
     */
    public static final Creator<LoginResponseUser> CREATOR = new Creator<LoginResponseUser>() {
        @Override
        public LoginResponseUser createFromParcel(Parcel in) {
            return new LoginResponseUser(in);
        }

        @Override
        public LoginResponseUser[] newArray(int size) {
            return new LoginResponseUser[size];
        }
    };

    public String getAvatar_url() {
        return avatar;
    }

    public String getNick_name() {
        return nickName;
    }

    public String getUser_id() {
        return userId;
    }

    public void setAvatar_url(String avatar) {
        this.avatar = avatar;
    }

    public void setNick_name(String nickName) {
        this.nickName = nickName;
    }

    public void setUser_id(String userId) {
        this.userId = userId;
    }

    @Nullable
    public JSONObject convert() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The id is stored under lowercase "userid" here, while unRegister uses "userId".
            jsonObject.put("userid", userId);
            jsonObject.put("nickName", nickName);
            jsonObject.put("avatar", avatar);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * Builds a JSON object that holds only the id, under the "userId" key.
     */
    public JSONObject unRegister() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(avatar);
    }
}
