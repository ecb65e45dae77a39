package com.lanrifen.socialshare.entities;

/** The user a third-party sign-in returned. */
public class ThirdInfoEntity {
    private String platform, openId, unionId, nickname, avatar;

    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
}
