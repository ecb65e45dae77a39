package com.lanrifen.common.bean;

import java.io.Serializable;

/**
 * The signed-in user's profile as the user-info endpoint returns it.
 */
public class UserInfoBean implements Serializable {
    public String userId;
    public String nickname;
    public String avatar;
    public String phone;
    public int agent;
    public boolean carOwner;
    public String province;
    public String city;
    public String country;
    public String intro;
    public int sex;
    public String uFlag;
    public String userSig;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNickName() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public int getAgent() {
        return agent;
    }

    public boolean isCarOwner() {
        return carOwner;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getIntro() {
        return intro;
    }

    public boolean isMan() {
        return sex == 1;
    }

    public String getUFlag() {
        return uFlag;
    }

    public boolean employee;
    public int carType;

    /** Whether the user is staff of the maker (shown with a badge). */
    public boolean isEmployee() {
        return employee;
    }

    /** The model the user owns, for the owner badge; 0 when none. */
    public int getCarType() {
        return carType;
    }
}
