/*
 * Holds the signed-in account's tokens and profile for the whole process, backed by a record
 * stored through UserInfoDao. The first getInstance call builds the instance and loads that
 * record, decrypting the tokens when SdkConfig supplies a KeystoreEncryptHelper. addUser
 * overwrites the fields from a login result and saves them, while clear wipes the fields and the
 * stored record.
 */
package com.pribenia.megasdk.entity.http.response;

import app.config.SdkConfig;
import app.user.dao.UserInfoDao;
import app.user.dao.UserInfoEntity2;

import android.text.TextUtils;

import com.pribenia.megasdk.api.common.KeystoreEncryptHelper;
import com.pribenia.megasdk.entity.http.response.response.AccountInfo;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.UserInfo.java
 * @Description:用户登录信息，全局唯一
 */
public class UserInfo {
    private static UserInfo sInstance;

    //用户token
    public String accessToken;

    public String refreshToken;

    //用户id
    public String userId;

    //用户账号绑定的手机号
    public String mobile;

    //用户token类型
    public String tokenType;
    //accessToken在此时间后不可用
    public int accessExpiresAt;
    //refreshToken在此时间后不可用
    public int refreshExpiresAt;
    //用户创建时间
    public int createdTime;


    public String type; // account type

    private UserInfoDao mDao;

    private UserInfo() {
        mDao=new UserInfoDao();
        loadFromDB();
    }

    /**
     * The instance is created lazily under the class lock. The second null check inside the lock
     * stops a thread that waited on the lock from building a second instance.
     */
    public static UserInfo getInstance() {
        if (sInstance == null) {
            synchronized (UserInfo.class) {
                if (sInstance == null) {
                    sInstance = new UserInfo();
                }
            }
        }

        return sInstance;
    }

    private void loadFromDB() {
        setUser(mDao.getUserInfo());
    }

    /**
     * A null record returns early and leaves every field at its default, so isLogin stays false.
     * Without a helper the tokens are taken exactly as stored; with one, each token is passed
     * through decrypt.
     */
    private void setUser(UserInfoEntity2 user) {
        if (user == null) {
            return;
        }
        KeystoreEncryptHelper accessTokenHelper = SdkConfig.getKeystoreEncryptHelper();
        if (accessTokenHelper == null) {  //如果外部sdk没有实现KeystoreEncryptHelper，走非加密场景逻辑
            accessToken=user.accessToken;
            refreshToken = user.refreshToken;
        } else {
            accessToken = accessTokenHelper.decrypt(user.accessToken);
            refreshToken = accessTokenHelper.decrypt(user.refreshToken);
        }

        userId = user.accountId;
        mobile = user.userMobile;
        tokenType=user.tokenType;

        accessExpiresAt=user.accessExpiresAt;
        refreshExpiresAt=user.refreshExpiresAt;
        createdTime=user.createdTime;

    }

    /**
     * Copies the login result into this object, then saves a UserInfoEntity2 built from it.
     * createdTime and type are not set here.
     */
    public void addUser(AccountInfo accountInfo) {
        userId = accountInfo.accountId;
        accessToken = accountInfo.accessToken;
        accessExpiresAt=accountInfo.accessExpiresAt;
        refreshToken=accountInfo.refreshToken;
        refreshExpiresAt=accountInfo.refreshExpiresAt;
        tokenType=accountInfo.tokenType;
        mobile = accountInfo.mobile;
        mDao.saveUserInfo(new UserInfoEntity2(this));
    }

    /**
     * Nulls the strings, zeroes the times, sets type to the empty string, then deletes the stored
     * record through the DAO.
     */
    public void clear() {
        userId = null;
        accessToken = null;
        tokenType = null;
        mobile = null;
        accessExpiresAt = 0;
        refreshExpiresAt = 0;
        createdTime = 0;
        type = "";
        mDao.clearUserInfo();
    }

    /**
     * Only accessToken is checked, so an expired token still counts as logged in until cleared.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(accessToken);
    }
}
