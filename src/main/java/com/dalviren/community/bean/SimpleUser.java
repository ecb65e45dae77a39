package com.dalviren.community.bean;

/** The profile fields the user edits: name, intro, gender (1 or 2), place and avatar. */
public class SimpleUser {
    private String nickname;
    private String intro;
    private int gender;
    private String province;
    private String city;
    private String avatar;

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
}
