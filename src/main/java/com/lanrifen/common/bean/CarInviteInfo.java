package com.lanrifen.common.bean;

/**
 * The person whose invite code was entered for a car order: name and avatar.
 */
public class CarInviteInfo {
    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
