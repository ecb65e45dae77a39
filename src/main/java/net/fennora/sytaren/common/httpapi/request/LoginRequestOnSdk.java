/*
 * Holds an id, nickName and avatar and converts them between a JSONObject, an Android Parcel, and
 * getters and setters whose names differ from the fields: getUser_id returns id, getNick_name
 * returns nickName and getAvatar_url returns avatar. parse builds one from JSON with the keys id,
 * nickName and avatar. convert writes all three back under those keys, and unRegister writes only
 * id. The Parcel constructor and writeToParcel both use the order id, nickName, avatar.
 */
package net.fennora.sytaren.common.httpapi.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequestOnSdk implements Parcelable {
    private String id;
    private String nickName;
    private String avatar;

    public LoginRequestOnSdk() {
    }

    public LoginRequestOnSdk(Parcel in) {
        String id = in.readString();
        String nickName = in.readString();
        String avatar = in.readString();
        this.id = id;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public LoginRequestOnSdk(String id, String nickName, String avatar) {
        this.id = id;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public static LoginRequestOnSdk parse(@NonNull JSONObject jsonObject) {
        String userId = jsonObject.optString("id");
        if (userId.length() == 0) return null;

        LoginRequestOnSdk sdk = new LoginRequestOnSdk();
        sdk.setUser_id(userId);
        sdk.setNick_name(jsonObject.optString("nickName"));
        sdk.setAvatar_url(jsonObject.optString("avatar"));
        return sdk;
    }

    public static final Creator<LoginRequestOnSdk> CREATOR = new Creator<LoginRequestOnSdk>() {
        @Override
        public LoginRequestOnSdk createFromParcel(Parcel in) {
            return new LoginRequestOnSdk(in);
        }

        @Override
        public LoginRequestOnSdk[] newArray(int size) {
            return new LoginRequestOnSdk[size];
        }
    };

    public String getAvatar_url() {
        return avatar;
    }

    public String getNick_name() {
        return nickName;
    }

    public String getUser_id() {
        return id;
    }

    public void setAvatar_url(String avatar) {
        this.avatar = avatar;
    }

    public void setNick_name(String nickName) {
        this.nickName = nickName;
    }

    public void setUser_id(String id) {
        this.id = id;
    }

    /**
     * Builds a new JSONObject on each call. If any put throws JSONException, it prints the stack
     * trace and returns null instead of a partial object.
     */
    public JSONObject convert() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("nickName", nickName);
            jsonObject.put("avatar", avatar);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * Only id is included, so the result carries no nickName or avatar.
     */
    public JSONObject unRegister() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nickName);
        dest.writeString(avatar);
    }
}
