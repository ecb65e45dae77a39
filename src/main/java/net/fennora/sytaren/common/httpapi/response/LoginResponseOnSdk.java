/*
 * Holds the token and user from a JSON login reply and lets them travel as a Parcelable. parse
 * builds an instance from JSON, while the Parcel constructor and writeToParcel carry it across.
 * Both sides must keep the same order: user first, then token.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.request.LoginResponseUser;

import org.json.JSONObject;

public class LoginResponseOnSdk implements Parcelable {
    public static final Parcelable.Creator<LoginResponseOnSdk> CREATOR = new Parcelable.Creator<LoginResponseOnSdk>() {
        @Override
        public LoginResponseOnSdk createFromParcel(Parcel source) {
            return new LoginResponseOnSdk(source);
        }

        @Override
        public LoginResponseOnSdk[] newArray(int size) {
            return new LoginResponseOnSdk[size];
        }
    };
    private String token;
    private LoginResponseUser user;

    public LoginResponseOnSdk() {
    }


    public LoginResponseOnSdk(Parcel in) {
        // Reads in the same order writeToParcel writes, so reordering either side would misread
        // the parcel.
        this.user = in.readParcelable(LoginResponseUser.class.getClassLoader());
        this.token = in.readString();
    }

    @Nullable
    public static LoginResponseOnSdk parse(@NonNull JSONObject jsonObject) {
        LoginResponseOnSdk loginResponseOnSdk = new LoginResponseOnSdk();
        JSONObject userJsonObject = jsonObject.optJSONObject("user");
        // A missing or non-object "user" yields null even when a token is present, so callers must
        // check the result.
        if (userJsonObject == null) {
            return null;
        }
        // optString turns a missing key into an empty string rather than null, here and for each
        // user field below.
        loginResponseOnSdk.token = jsonObject.optString("token");
        String nickName = userJsonObject.optString("nickName");
        String avatar = userJsonObject.optString("avatar");
        String userId = userJsonObject.optString("userId");
        loginResponseOnSdk.user = new LoginResponseUser(userId, nickName, avatar);
        return loginResponseOnSdk;
    }


    public String getToken() {
        return token;
    }

    public LoginResponseUser getUser() {
        return user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(LoginResponseUser user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(this.user, 0);
        dest.writeString(this.token);
    }
}
