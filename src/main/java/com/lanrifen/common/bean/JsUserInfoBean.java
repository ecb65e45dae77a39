package com.lanrifen.common.bean;

/**
 * The signed-in user as the app hands it to an H5 page.
 */
public class JsUserInfoBean {
    private String userId;
    private String nickname;
    private String avatar;
    private String token;
    private String versionName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
