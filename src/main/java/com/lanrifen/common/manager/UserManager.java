package com.lanrifen.common.manager;

import android.content.Context;
import android.content.Intent;

import com.lanrifen.common.bean.UserInfoBean;

/**
 * Older name of {@link UserInfoManager}; every call goes to the same signed-in user.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private UserInfoManager users() {
        return UserInfoManager.getInstance();
    }

    public boolean isLogin() {
        return users().isLogin();
    }

    public boolean isLoggedIn() {
        return users().isLogin();
    }

    public UserInfoBean getUserInfo() {
        return users().getUserInfo();
    }

    public String getUserId() {
        return users().getUserId();
    }

    public String getNickname() {
        return users().getNickname();
    }

    public String getPhone() {
        return users().getPhone();
    }

    /** The access token itself, ready for an Authorization header. */
    public String getToken() {
        return users().getAccessToken();
    }

    public boolean isSelf(String userId) {
        return users().isCurrentUser(userId);
    }

    public void startActivity(Context context, Intent intent) {
        users().startActivity(context, intent);
    }

    public void startActivityWithLogin(Context context, Intent intent) {
        users().startActivity(context, intent);
    }
}
