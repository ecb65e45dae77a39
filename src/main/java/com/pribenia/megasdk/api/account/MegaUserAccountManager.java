package com.pribenia.megasdk.api.account;

import com.pribenia.megasdk.api.account.callback.CheckVerifcationCodeCallback;
import com.pribenia.megasdk.api.account.callback.MegaCertExistCallback;
import com.pribenia.megasdk.api.account.callback.MegaLoginPasswordSetStateCallback;
import com.pribenia.megasdk.api.account.callback.MegaRefreshAccessTokenListener;
import com.pribenia.megasdk.api.account.callback.MegaSecurityCheckListener;
import com.pribenia.megasdk.api.account.callback.MegaSecurityCodeSetStateCallback;
import com.pribenia.megasdk.api.account.callback.MegaThirdBindingCallback;
import com.pribenia.megasdk.api.account.callback.MegaThirdOauthCallback;
import com.pribenia.megasdk.api.account.callback.MegaUserInfoCallback;
import com.pribenia.megasdk.api.account.callback.UpdatePhoneNumberReceiptCallback;
import com.pribenia.megasdk.api.account.entity.AppUpdateInfo;
import com.pribenia.megasdk.api.account.entity.IdentityIsExistInfo;
import com.pribenia.megasdk.api.account.entity.MegaAccountInfo;
import com.pribenia.megasdk.api.account.entity.ReceiptEntity;
import com.pribenia.megasdk.api.account.entity.UserAvatarInfo;
import com.pribenia.megasdk.api.account.entity.UserProfileInfo;
import com.pribenia.megasdk.api.account.entity.VerificationPurpose;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

/**
 * Account operations of the SDK. Results come back through callbacks rather than return values,
 * except for the login state check.
 */
public interface MegaUserAccountManager {

    /**
     * Generic login that takes the login type and the third-party and open ids together in one
     * call.
     */
    void login(int type, String thirdId, String openId, MegaNormalCallback callback);

    /**
     * 通过登录密码登录
     *
     * @param countryCode 国家
     * @param mobile      电话
     * @param password    登录密码
     * @param callback    回调
     */
    void loginByPassWord(String countryCode, String mobile, String password, MegaNormalCallback callback);

    /**
     * 微信授权登录
     */
    void wechatOauth(String code, String state, MegaThirdOauthCallback callback);

    /**
     * 微博授权登录
     * @param accessToken 授权后的令牌
     * @param uid 授权的用户UID
     * @param nickname 用户昵称
     * @param avatar 用户头像
     * @param gender 性别：f 女， m 男，空
     * @param callback 回调
     */
    void weiboOauth(String accessToken, String uid, String nickname, String avatar, String gender, MegaThirdOauthCallback callback);

    /**
     * 同步登录信息
     */
    void syncAccountInfo(MegaAccountInfo accountInfo, MegaNormalCallback callback);

    /**
     * 退出登录
     */
    void logout(MegaNormalCallback callback);

    /**
     * 获取用户信息
     */
    void getUserInfo(MegaUserInfoCallback callback);

    /**
     * 用户第三方授权信息
     * @param callback 回调
     */
    void getThirdBinding(MegaThirdBindingCallback callback);

    /**
     * 用户第三方解绑信息
     * @param platform weixin: 微信; weibo: 微博
     */
    void thirdUnbind(final String platform, final String openId, MegaResponseCallback<Boolean> callback);

    /**
     * 第三方用户注册
     *
     * @param platform 平台
     * @param openId   用户id
     * @param nickname 用户昵称
     * @param avatar   头像
     * @param callback 回调
     */
    void thirdRegister(final int platform, final String openId, final String nickname, final String avatar, MegaNormalCallback callback);

    /**
     * 注册登录状态监听者
     */
    void setSecurityCheckListener(MegaSecurityCheckListener listener);

    /**
     * 验证手机验证码
     *
     * @param countryCode 国家码
     * @param mobile      手机号码
     * @param code        验证码
     * @param purpose     验证目的
     * @param callback    回调
     */
    void checkVerificationCode(String countryCode, String mobile, String code, VerificationPurpose purpose, CheckVerifcationCodeCallback callback);

    /**
     * 获取验证码
     *
     * @param countryCode 国家码
     * @param mobile      手机号
     * @param purpose     验证目的
     * @param callback    回调
     */
    void getMobileVerificationCode(String countryCode, String mobile, VerificationPurpose purpose, MegaNormalCallback callback);

    /**
     * 校验手机验证码，并返回 receipt 凭证
     *
     * @param mobile  手机号
     * @param code    验证码
     * @param purpose 目的
     */
    void getVerifyOriginalPhoneNumberReceipt(String countryCode, String mobile, String code, String purpose, UpdatePhoneNumberReceiptCallback callback);

    /**
     * 更新手机号 （凭证方式）
     */
    void updateMobilePhoneNumber(final String oldCountryCode, final String oldMobile, String oldCode, final String newCountryCode, final String newMobile, final MegaNormalCallback callback);

    /**
     * 获取用户 profile 信息
     */
    void getUserProfile(final String accountId, MegaResponseCallback<UserProfileInfo> callback);

    /**
     * 更新用户Profile信息
     */
    void updateUserProfile(String nickname, String avatar, String gender, String country, MegaNormalCallback callback);
    /**
     * 更新用户头像信息
     */
    void updateUserAvatar(final String accountId, final String path, MegaResponseCallback<UserAvatarInfo> callback);

    /**
     * 判断是否登陆
     */
    boolean getLoginState();

    /**
     * 根据手机号码和验证码设置或重置登录密码
     */
    void setOrResetLoginPasswordByMobile(final String countryCode, final String mobile, String code, final String password,
                                         final MegaNormalCallback callback);

    /**
     * 通过 receipt 凭证重置登录密码
     */
    void setOrResetLoginPasswordByReceipt(final String receipt, final String countryCode, final String mobile, final String password,
                                          final MegaNormalCallback callback);

    /**
     * 通过登录密码更新登录密码
     */
    void updateLoginPasswordByOldPassword(String oldMobilePassword, String newMobilePassword, MegaNormalCallback callback);

    /**
     * 检查设置密码状态
     */
    void checkSetPassWord(MegaLoginPasswordSetStateCallback callback);
/**
     * 获取设备证书
     *
     * @param mobileId 设备号

     */

    void getUserDeviceCert(String mobileId, MegaNormalCallback callback);

    /**
     * Reports through the callback whether a device certificate is already present, as a Boolean.
     */
    void checkUserDeviceCertExist(MegaCertExistCallback callback);

    /**
     * 获取安全码设置状态
     */
    void getSecurityCodeSetState(MegaSecurityCodeSetStateCallback callback);

    /**
     * 更新安全码（pinCode， 六位数字）
     */
    void updatePinCode(String mobile, String oldPinCode,
                              String newPinCode, MegaNormalCallback callback);

    /**
     * 设置安全码
     */
    void setPinCode(String countryCode, String mobile, String pinCode,
                    String password, MegaNormalCallback callback);

    /**
     * 通过安全码获取 receipt 凭证
     */
    void verifyPinCodeForReceipt(String pinCode, MegaResponseCallback<ReceiptEntity> callback);

    /**
     * 设置Ak更新监听器
     *
     */
    void setRefreshAccessTokenListener(MegaRefreshAccessTokenListener listener);

    /**
     * 检测更新
     */
    void checkAppUpdate(MegaResponseCallback<AppUpdateInfo> callback);

    /**
     * 校验身份信息并返回 receipt 凭证
     */
    void checkIdentityNumberWithReceipt(String mobileCountryCode, String mobile, String name, boolean forUpdate, MegaResponseCallback<ReceiptEntity> callback);


    /**
     * 检验手机号是否存在
     *
     * @param mobile 手机号
     * @param callback 回调
     */
    void checkIdentityIsExist(String mobile, MegaResponseCallback<IdentityIsExistInfo> callback);
}
