package com.lanrifen.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.lanrifen.common.bean.UserInfoBean;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.service.TokenService;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.toolkit.storage.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user: the tokens and profile (kept in preferences so that a restart can restore
 * them), the login state and its live data, and the gate that sends a guest to the login page.
 */
public class UserInfoManager {
    public static final String SP_TOKEN = "sp_user_token";
    public static final String SP_USER_INFO = "sp_user_info_bean";
    /** Extra under which the login page receives the intent to open after login. */
    public static final String LOGIN_PATH = "/main/LoginActivity";
    public static final String LOGIN_ACTIVITY = "com.lanrifen.nioapp.activity.LoginActivity";

    private static volatile UserInfoManager instance;

    private final Gson gson = new Gson();
    private UserTokenBean token;
    private UserInfoBean userInfo;
    private boolean login;
    private boolean tokenLoading;
    private boolean restartLogin;
    private boolean imLogin;
    private boolean financialLogin;

    /** Login state; observers get the last value on subscribe. */
    private final MutableLiveData<Boolean> loginLiveStatus = new MutableLiveData<>(false);
    /** Login state changes only; a new observer gets nothing until the next change. */
    private final UnPeekLiveData<Boolean> unPeekLoginLiveStatus = new UnPeekLiveData<>();

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<Boolean> getLoginLiveStatus() {
        return loginLiveStatus;
    }

    public UnPeekLiveData<Boolean> getUnPeekLoginLiveStatus() {
        return unPeekLoginLiveStatus;
    }

    public boolean isLogin() {
        return login && token != null && !TextUtils.isEmpty(token.access_token);
    }

    public void login() {
        setLoginState(true);
    }

    public void logout() {
        token = null;
        userInfo = null;
        imLogin = false;
        financialLogin = false;
        SPUtils.remove(SP_TOKEN);
        SPUtils.remove(SP_USER_INFO);
        setLoginState(false);
    }

    private void setLoginState(boolean state) {
        login = state;
        loginLiveStatus.postValue(state);
        unPeekLoginLiveStatus.postValue(state);
    }

    public void setToken(UserTokenBean bean) {
        token = bean;
        SPUtils.put(SP_TOKEN, bean == null ? "" : gson.toJson(bean));
    }

    public UserTokenBean getToken() {
        return token;
    }

    /** Reads the tokens and profile saved by an earlier run. */
    public void reStoreToken() {
        String json = SPUtils.getString(SP_TOKEN, "");
        if (!TextUtils.isEmpty(json)) {
            token = gson.fromJson(json, UserTokenBean.class);
        }
        String info = SPUtils.getString(SP_USER_INFO, "");
        if (!TextUtils.isEmpty(info)) {
            userInfo = gson.fromJson(info, UserInfoBean.class);
        }
    }

    public String getAccessToken() {
        return token == null ? "" : token.access_token;
    }

    public String getRefreshToken() {
        if (token == null) {
            reStoreToken();
        }
        return token == null ? "" : token.refresh_token;
    }

    /**
     * Exchanges the refresh token for new tokens; blocking, so call it off the main thread.
     * Returns whether new tokens were stored.
     */
    public boolean refreshToken() {
        String refresh = getRefreshToken();
        if (TextUtils.isEmpty(refresh)) {
            return false;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("grant_type", "refresh_token");
        param.put("scope", "server");
        param.put("refresh_token", refresh);
        try {
            UserTokenBean bean = HttpServiceGenerator.create(TokenService.class).refreshToken(param).blockingFirst();
            if (bean != null && bean.code == 0 && !TextUtils.isEmpty(bean.access_token)) {
                setToken(bean);
                return true;
            }
        } catch (Exception ignored) {
            // A failed exchange leaves the stored tokens as they were.
        }
        return false;
    }

    public void setUserInfo(UserInfoBean bean) {
        userInfo = bean;
        SPUtils.put(SP_USER_INFO, bean == null ? "" : gson.toJson(bean));
    }

    public UserInfoBean getUserInfo() {
        if (userInfo == null) {
            reStoreToken();
        }
        return userInfo == null ? new UserInfoBean() : userInfo;
    }

    public String getUserId() {
        String id = getUserInfo().userId;
        if (TextUtils.isEmpty(id) && token != null) {
            id = token.user_id;
        }
        return id == null ? "" : id;
    }

    public String getPhone() {
        return getUserInfo().phone;
    }

    public String getNickname() {
        return getUserInfo().nickname;
    }

    public String getAvatar() {
        return getUserInfo().avatar;
    }

    public String getUFlag() {
        return getUserInfo().uFlag;
    }

    public String getUserSig() {
        return getUserInfo().userSig;
    }

    public boolean isCurrentUser(String userId) {
        return !TextUtils.isEmpty(userId) && userId.equals(getUserId());
    }

    public void setTokenLoading(boolean tokenLoading) {
        this.tokenLoading = tokenLoading;
    }

    public void setRestartLogin(boolean restartLogin) {
        this.restartLogin = restartLogin;
    }

    public void setIMLogin(boolean imLogin) {
        this.imLogin = imLogin;
    }

    public boolean isIMLogin() {
        return imLogin;
    }

    public boolean getFinancialLogin() {
        return financialLogin;
    }

    public void setFinancialLogin(boolean financialLogin) {
        this.financialLogin = financialLogin;
    }

    /** Opens the intent when signed in; otherwise opens the login page, which opens it after login. */
    public void startActivity(Context context, Intent intent) {
        if (isLogin()) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            context.startActivity(loginIntent(context, intent));
        }
    }

    public void startActivity(Activity activity, Intent intent, int requestCode) {
        if (isLogin()) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(loginIntent(activity, intent));
        }
    }

    public void startActivity(Fragment fragment, Intent intent, int requestCode) {
        if (isLogin()) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(loginIntent(fragment.requireContext(), intent));
        }
    }

    private Intent loginIntent(Context context, Intent redirect) {
        Intent login = new Intent();
        login.setClassName(context, LOGIN_ACTIVITY);
        login.putExtra(LOGIN_PATH, redirect);
        if (!(context instanceof Activity)) {
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return login;
    }
}
