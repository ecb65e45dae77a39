/*
 * Login or registration request covering both phone/SMS sign-in and sign-in through an outside
 * account. The user's settings, destinations, apps, reminders and favorites are attached as typed
 * lists. It implements Parcelable directly rather than extending BaseRequest. writeToParcel and
 * the Parcel constructor walk the same sequence: seven strings, five typed lists, then phone_num
 * and sms_password. CREATOR turns a parcel back into an object through that constructor, and
 * captcha is not part of the parcel, so it is null on a copy made from one.
 */
package net.fennora.sytaren.common.httpapi.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.fennora.sytaren.common.httpapi.model.UserDestinationsEntity;
import net.fennora.sytaren.common.httpapi.model.UserSettingsEntity;
import net.fennora.sytaren.common.httpapi.response.UserAppsEntity;
import net.fennora.sytaren.common.httpapi.response.UserFavoritesEntity;
import net.fennora.sytaren.common.httpapi.response.UserRemindEntity;

public class LoginRequest implements Parcelable {
    private String login_type;
    //第三方的唯一id
    private String third_id;
    //第三方唯一联合id
    private String union_id;
    //第三方昵称
    private String third_nick_name;
    //第三方性别
    private String third_gender;
    //第三方头像
    private String third_avatar;
    //登陆或注册
    private String sign_in;
    private String captcha;//验证码

    /**
     * Each list is parcelled with writeTypedList and rebuilt with its element type's CREATOR, so
     * every element type here must implement Parcelable.
     */
    private List<UserSettingsEntity> user_settings;
    private List<UserDestinationsEntity> user_destinations;
    private List<UserAppsEntity> user_apps;
    private List<UserRemindEntity> user_remind;
    private List<UserFavoritesEntity> user_favorites;

    /**
     * Phone sign-in values. They are the last two entries in the parcel.
     */
    private String phone_num;
    private String sms_password;

    public String getSign_in() {
        return sign_in;
    }

    /**
     * Empty constructor for filling the request through setters. The Parcel constructor is the
     * other way to create one.
     */
    public LoginRequest(){}
    public String getCaptcha() {
        return captcha;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public String getSms_password() {
        return sms_password;
    }

    public String getThird_avatar() {
        return third_avatar;
    }

    public String getThird_gender() {
        return third_gender;
    }

    public String getThird_id() {
        return third_id;
    }

    public String getThird_nick_name() {
        return third_nick_name;
    }
    public String getUnion_id(){
        return union_id;
    }
    public List<UserAppsEntity> getUser_apps() {
        return user_apps;
    }

    public List<UserDestinationsEntity> getUser_destinations() {
        return user_destinations;
    }

    public List<UserFavoritesEntity> getUser_favorites() {
        return user_favorites;
    }

    public List<UserRemindEntity> getUser_remind() {
        return user_remind;
    }

    public List<UserSettingsEntity> getUser_settings() {
        return user_settings;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setSign_in(String sign_in) {
        this.sign_in = sign_in;
    }

    public void setSms_password(String sms_password) {
        this.sms_password = sms_password;
    }

    public void setThird_avatar(String third_avatar) {
        this.third_avatar = third_avatar;
    }

    public void setThird_gender(String third_gender) {
        this.third_gender = third_gender;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public void setThird_nick_name(String third_nick_name) {
        this.third_nick_name = third_nick_name;
    }

    public void setUnion_id(String union_id){
        this.union_id = union_id;
    }

    public void setUser_apps(List<UserAppsEntity> user_apps) {
        this.user_apps = user_apps;
    }

    public void setUser_destinations(List<UserDestinationsEntity> user_destinations) {
        this.user_destinations = user_destinations;
    }

    public void setUser_favorites(List<UserFavoritesEntity> user_favorites) {
        this.user_favorites = user_favorites;
    }

    public void setUser_remind(List<UserRemindEntity> user_remind) {
        this.user_remind = user_remind;
    }

    public void setUser_settings(List<UserSettingsEntity> user_settings) {
        this.user_settings = user_settings;
    }

    /**
     * Each list is printed through its elements' own toString.
     */
    @Override
    public String toString() {
        return "LoginRequest{" +
                "login_type='" + login_type + '\'' +
                ", third_id='" + third_id + '\'' +
                ", third_nick_name='" + third_nick_name + '\'' +
                ", third_gender='" + third_gender + '\'' +
                ", third_avatar='" + third_avatar + '\'' +
                ", sign_in='" + sign_in + '\'' +
                ", user_settings=" + user_settings +
                ", user_destinations=" + user_destinations +
                ", user_apps=" + user_apps +
                ", user_remind=" + user_remind +
                ", user_favorites=" + user_favorites +
                ", phone_num='" + phone_num + '\'' +
                ", sms_password='" + sms_password +'\'' +
                ", union_id='" + union_id+ '\'' +
                '}';
    }

    /**
     * Reads back in writeToParcel order: login_type, third_id, union_id, third_nick_name,
     * third_gender, third_avatar and sign_in, then the five lists, then phone_num and
     * sms_password. Adding or moving one read without the matching write shifts every later value
     * into the wrong field.
     */
    public LoginRequest(Parcel in) {
        login_type = in.readString();
        third_id = in.readString();
        union_id = in.readString();
        third_nick_name = in.readString();
        third_gender = in.readString();
        third_avatar = in.readString();
        sign_in = in.readString();
        // createTypedArrayList builds a new ArrayList with the element's CREATOR, and a list
        // written as null comes back as null.
        user_settings = in.createTypedArrayList(UserSettingsEntity.CREATOR);
        user_destinations = in.createTypedArrayList(UserDestinationsEntity.CREATOR);
        user_apps = in.createTypedArrayList(UserAppsEntity.CREATOR);
        user_remind = in.createTypedArrayList(UserRemindEntity.CREATOR);
        user_favorites = in.createTypedArrayList(UserFavoritesEntity.CREATOR);
        phone_num = in.readString();
        sms_password = in.readString();
    }

    /**
     * Zero, because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * captcha is left out both here and in the Parcel constructor, which keeps the two sequences
     * aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(login_type);
        dest.writeString(third_id);
        dest.writeString(union_id);
        dest.writeString(third_nick_name);
        dest.writeString(third_gender);
        dest.writeString(third_avatar);
        dest.writeString(sign_in);
        dest.writeTypedList(user_settings);
        dest.writeTypedList(user_destinations);
        dest.writeTypedList(user_apps);
        dest.writeTypedList(user_remind);
        dest.writeTypedList(user_favorites);
        dest.writeString(phone_num);
        dest.writeString(sms_password);
    }

    /**
     * newArray returns an array of the requested size with every slot null. createFromParcel fills
     * each object from the parcel.
     */
    public static final Creator<LoginRequest> CREATOR = new Creator<LoginRequest>() {
        @Override
        public LoginRequest createFromParcel(Parcel in) {
            return new LoginRequest(in);
        }

        @Override
        public LoginRequest[] newArray(int size) {
            return new LoginRequest[size];
        }
    };
}
