/*
 * Holds a user's basic profile, including nickname, avatar, phone number, gender, car, birth year,
 * credits, experience, level, total distance, total reports and signature. All twelve fields are
 * strings and are parceled in one fixed order, with the Parcel constructor mirroring
 * writeToParcel.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 用户基本信息
 */
public class UserInfoEntity implements Parcelable {

    /**
     * Every field is a String, even the ones that look numeric such as credits, level and
     * total_distance. They are stored as text exactly as received, and callers must parse them
     * themselves.
     */
    private String nick_name;//昵称
    private String user_avatar;//头像
    private String phone_num;//手机号码
    private String gender;//性别
    private String my_car;//我的爱车
    private String birth_year;//出生年份
    private String credits;//积分
    private String experience;//经验
    private String level;//等级
    private String total_distance;//总里程
    private String total_report;//总上报
    private String personalized_signature;//个性签名

    public UserInfoEntity() {
    }

    /**
     * Reads the twelve strings in the exact order writeToParcel writes them. Because the fields
     * share one type, a mismatch in order would raise no error and would only shift values, for
     * example putting experience into credits.
     */
    public UserInfoEntity(@NonNull Parcel in) {
        nick_name = in.readString();
        user_avatar = in.readString();
        phone_num = in.readString();
        gender = in.readString();
        my_car = in.readString();
        birth_year = in.readString();
        credits = in.readString();
        experience = in.readString();
        level = in.readString();
        total_distance = in.readString();
        total_report = in.readString();
        personalized_signature = in.readString();
    }

    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(@NonNull Parcel in) {
            return new UserInfoEntity(in);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor; a new field has to be added at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(nick_name);
        dest.writeString(user_avatar);
        dest.writeString(phone_num);
        dest.writeString(gender);
        dest.writeString(my_car);
        dest.writeString(birth_year);
        dest.writeString(credits);
        dest.writeString(experience);
        dest.writeString(level);
        dest.writeString(total_distance);
        dest.writeString(total_report);
        dest.writeString(personalized_signature);
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMy_car() {
        return my_car;
    }

    public void setMy_car(String my_car) {
        this.my_car = my_car;
    }

    public String getBirth_year() {
        return birth_year;
    }

    public void setBirth_year(String birth_year) {
        this.birth_year = birth_year;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(String total_distance) {
        this.total_distance = total_distance;
    }

    public String getTotal_report() {
        return total_report;
    }

    public void setTotal_report(String total_report) {
        this.total_report = total_report;
    }

    public String getPersonalized_signature() {
        return personalized_signature;
    }

    public void setPersonalized_signature(String personalized_signature) {
        this.personalized_signature = personalized_signature;
    }
}
