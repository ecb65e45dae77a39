/*
 * Bundles a login result: user id, token, a sign-in string, a user info record and six typed lists
 * (third-party accounts, settings, destinations, apps, reminders, favorites). Besides getters and
 * setters, it parcels all ten fields and prints them in toString. The Parcel constructor and
 * writeToParcel must list the fields in one shared order. toString uses its own order, which has
 * no effect on parceling.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.common.httpapi.model.UserDestinationsEntity;
import net.fennora.sytaren.common.httpapi.model.UserSettingsEntity;

public class LoginResponse implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates, leaving every
     * slot null.
     */
    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(@NonNull Parcel source) {
            return new LoginResponse(source);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };

    private String user_id;
    private String token;
    private UserInfoEntity user_info;
    private String sign_in;
    private List<UserThirdPartyInfoEntity> user_third_party_info;
    private List<UserSettingsEntity> user_settings;
    private List<UserDestinationsEntity> user_destinations;
    private List<UserAppsEntity> apps;
    private List<UserRemindEntity> user_remind;
    private List<UserFavoritesEntity> user_favorites;
    /**
     * All fields stay null until set or read from a parcel.
     */
    public LoginResponse() {

    }

    /**
     * The order is id, token, user info and sign-in, then the six lists in declaration order. It
     * has to match writeToParcel exactly, or every later field would be read from the wrong bytes.
     */
    public LoginResponse(@NonNull Parcel in) {
        this.user_id = in.readString();
        this.token = in.readString();
        this.user_info = in.readParcelable(UserInfoEntity.class.getClassLoader());
        this.sign_in = in.readString();
        // Each list needs its element type's CREATOR, and a list written as null reads back as
        // null rather than empty.
        this.user_third_party_info = in.createTypedArrayList(UserThirdPartyInfoEntity.CREATOR);
        this.user_settings = in.createTypedArrayList(UserSettingsEntity.CREATOR);
        this.user_destinations = in.createTypedArrayList(UserDestinationsEntity.CREATOR);
        this.apps = in.createTypedArrayList(UserAppsEntity.CREATOR);
        this.user_remind = in.createTypedArrayList(UserRemindEntity.CREATOR);
        this.user_favorites = in.createTypedArrayList(UserFavoritesEntity.CREATOR);

    }

    public List<UserAppsEntity> getApps() {
        return apps;
    }

    public String getSign_in() {
        return sign_in;
    }

    public String getToken() {
        return token;
    }

    public List<UserDestinationsEntity> getUser_destinations() {
        return user_destinations;
    }

    public List<UserFavoritesEntity> getUser_favorites() {
        return user_favorites;
    }

    public String getUser_id() {
        return user_id;
    }

    public UserInfoEntity getUser_info() {
        return user_info;
    }

    public List<UserRemindEntity> getUser_remind() {
        return user_remind;
    }

    public List<UserSettingsEntity> getUser_settings() {
        return user_settings;
    }

    public List<UserThirdPartyInfoEntity> getUser_third_party_info() {
        return user_third_party_info;
    }

    public void setApps(List<UserAppsEntity> apps) {
        this.apps = apps;
    }

    public void setSign_in(String sign_in) {
        this.sign_in = sign_in;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_destinations(List<UserDestinationsEntity> user_destinations) {
        this.user_destinations = user_destinations;
    }

    public void setUser_favorites(List<UserFavoritesEntity> user_favorites) {
        this.user_favorites = user_favorites;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_info(UserInfoEntity user_info) {
        this.user_info = user_info;
    }

    public void setUser_remind(List<UserRemindEntity> user_remind) {
        this.user_remind = user_remind;
    }

    public void setUser_settings(List<UserSettingsEntity> user_settings) {
        this.user_settings = user_settings;
    }

    public void setUser_third_party_info(List<UserThirdPartyInfoEntity> user_third_party_info) {
        this.user_third_party_info = user_third_party_info;
    }

    @NonNull
    @Override
    public String toString() {
        // Starts with apps, unlike the parcel order; only the two parcel methods depend on field
        // order.
        return "LoginResponse{" +
                "apps=" + apps +
                ", user_id='" + user_id + '\'' +
                ", token='" + token + '\'' +
                ", user_info=" + user_info +
                ", sign_in='" + sign_in + '\'' +
                ", user_third_party_info=" + user_third_party_info +
                ", user_settings=" + user_settings +
                ", user_destinations=" + user_destinations +
                ", user_remind=" + user_remind +
                ", user_favorites=" + user_favorites +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.token);
        // The nested user info is written with flags 0, not the incoming flags.
        dest.writeParcelable(this.user_info, 0);
        dest.writeString(this.sign_in);
        dest.writeTypedList(this.user_third_party_info);
        dest.writeTypedList(this.user_settings);
        dest.writeTypedList(this.user_destinations);
        dest.writeTypedList(this.apps);
        dest.writeTypedList(this.user_remind);
        dest.writeTypedList(this.user_favorites);
    }

}
