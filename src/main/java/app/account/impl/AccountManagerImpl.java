/*
 * Implements the account manager interface as one shared instance that forwards each request to
 * UserAccountApi or ThirdPartyLogin and adapts the reply for the caller's callback. Nearly every
 * reply goes through an ApiCallback2 whose done method first gives the response, the exception and
 * an error map to CloudErrorHandler; the payload is unwrapped only when that handler does not
 * return true. Password login, password reset and password change run in two steps: first an
 * encryption key is fetched, then its key and keyId go into the real request. Successful logins,
 * third-party registrations and account syncs store the account in the UserInfo singleton, and a
 * sync then makes sure device certificates exist, downloading them when the build flavor requires
 * one. A third-party OAuth that finds no bound account leaves its id and token in instance fields
 * that thirdRegister reads, so OAuth has to run before registration.
 */
package app.account.impl;

import app.account.api.UserAccountApi;

import android.text.TextUtils;
import android.util.Log;

import com.pribenia.megasdk.R;
import com.pribenia.megasdk.api.account.MegaUserAccountManager;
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
import com.pribenia.megasdk.api.account.entity.MegaThirdOauthCallbackEntity;
import com.pribenia.megasdk.api.account.entity.MegaUserInfo;
import com.pribenia.megasdk.api.account.entity.ReceiptEntity;
import com.pribenia.megasdk.api.account.entity.ThirdBindingProfile;
import com.pribenia.megasdk.api.account.entity.UserAvatarInfo;
import com.pribenia.megasdk.api.account.entity.UserProfileInfo;
import com.pribenia.megasdk.api.account.entity.VerificationCheckResult;
import com.pribenia.megasdk.api.account.entity.VerificationPurpose;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.entity.certificate.CertificateResponse;
import com.pribenia.megasdk.entity.http.response.AppUpdateResponse;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.entity.http.response.UserInfo;
import com.pribenia.megasdk.entity.http.response.pincode.CheckPinCodeResponse;
import com.pribenia.megasdk.entity.http.response.pincode.SetFirstPinResponse;
import com.pribenia.megasdk.entity.http.response.response.AccountInfo;
import com.pribenia.megasdk.entity.http.response.response.EncryptInfo;
import com.pribenia.megasdk.entity.http.response.response.EncryptionResponse;
import com.pribenia.megasdk.entity.http.response.response.GetReceiptResponse;
import com.pribenia.megasdk.entity.http.response.response.IdentityIsExistResponse;
import com.pribenia.megasdk.entity.http.response.response.RegisterResponse;
import com.pribenia.megasdk.entity.http.response.response.ResetPhoneResponse;
import com.pribenia.megasdk.entity.http.response.response.ThirdBindingResponse;
import com.pribenia.megasdk.entity.http.response.response.ThirdOAuthResponse;
import com.pribenia.megasdk.entity.http.response.response.ThirdUnbindResponse;
import com.pribenia.megasdk.entity.http.response.response.UpdateUserAvatarResponse;
import com.pribenia.megasdk.entity.http.response.response.UserProfileResponse;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;
import com.pribenia.megasdk.utils.NetworkUtil;
import com.pribenia.megasdk.utils.logger.LogUtil;

import app.cloud.errors.CloudErrorRegistry;
import app.carcontrol.session.CloudErrorHandler;
import app.carcontrol.session.SessionManager;
import app.config.FlavorChecker;
import app.config.SdkConfig;
import app.config.cert.CertificateFiles;
import app.config.cert.RealCertificateStore;
import app.net.http.RetrofitFactory;
import app.network.rx.ApiCallback2;
import app.util.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stateful singleton: besides the error map it holds the pending third-party id and token. Because
 * every caller of getInstance shares it, those fields are shared by all of them.
 */
public class AccountManagerImpl implements MegaUserAccountManager {

    /**
     * Lazy holder: the JVM initialises this nested class, and so creates INSTANCE, only on the
     * first call to its getInstance, and class initialisation runs once under the JVM's own
     * locking, so no explicit synchronisation is needed.
     */
    public static class InstanceHolder {
        private static MegaUserAccountManager INSTANCE = new AccountManagerImpl();

        private InstanceHolder() {

        }

        public static MegaUserAccountManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the holder's instance, so repeated calls give the same object and the same pending
     * third-party fields.
     */
    public static MegaUserAccountManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Tag for the android Log calls on the failure paths of the third-party binding, registration,
     * unbinding and OAuth methods.
     */
    public final String TAG = "UserAccountManagerImpl";

    /**
     * setPinCode sends its request only when the classifier equals this value; any other
     * classifier, null included, makes setPinCode report an invalid-parameter error.
     */
    private static final String DEFAULT_CLASSIFIER = "rentafen-1";

    // Kept from a third-party OAuth that found no bound account; used by thirdRegister.
    private String thirdId;

    /**
     * Always set together with thirdId in handleThirdOauthResult and read only by thirdRegister;
     * nothing in this class clears either of them after a registration.
     */
    private String thirdAccessToken;

    /**
     * Account error map, taken once in the constructor and returned by getErrorMap. Several
     * methods instead ask CloudErrorRegistry for the account errors again on each reply; both ways
     * go through the same getAccountErrors call.
     */
    private final Map<String, CloudApiError> cloudApiErrors;

    /**
     * Public even though the holder makes the shared instance; a directly built instance gets its
     * own, empty pending third-party fields.
     */
    public AccountManagerImpl() {
        cloudApiErrors = CloudErrorRegistry.obtain().getAccountErrors();
    }

    @Override
    public void checkAppUpdate(final MegaResponseCallback<AppUpdateInfo> callback) {
        // When the error handler does not return true, the response's data field goes to the
        // callback as the update info. A null callback is allowed: the reply is then dropped.
        UserAccountApi.checkAppUpdate(new ApiCallback2<AppUpdateResponse>() {
            @Override
            public void done(AppUpdateResponse appUpdateResponse, MegaException e) {
                if (CloudErrorHandler.handleNormalError(appUpdateResponse, e, CloudErrorRegistry.obtain().getAccountErrors(), callback)) {
                    return;
                }
                if (callback != null) {
                    callback.done(appUpdateResponse.data, null);
                }
            }
        });
    }

    @Override
    public void checkIdentityIsExist(String identityType, final MegaResponseCallback<IdentityIsExistInfo> callback) {
        // identityType is passed through unchanged; on success the callback gets the response's
        // data object, or nothing when the callback is null.
        UserAccountApi.checkIdentityExistence(identityType, new ApiCallback2<IdentityIsExistResponse>() {
            @Override
            public void done(IdentityIsExistResponse identityIsExistResponse, MegaException e) {
                if (CloudErrorHandler.handleNormalError(identityIsExistResponse, e, CloudErrorRegistry.obtain().getAccountErrors(), callback)) {
                    return;
                }
                if (callback != null) {
                    callback.done(identityIsExistResponse.data, null);
                }
            }
        });
    }

    @Override
    public void checkIdentityNumberWithReceipt(String name, String type, String identityNumber, boolean
            needReceipt, final MegaResponseCallback<ReceiptEntity> callback) {
        // Unlike most methods here, the result comes from the response's receipt field, not from a
        // data field; needReceipt is passed on to the request as given.
        UserAccountApi.verifyIdentity(name, type, identityNumber, needReceipt, new ApiCallback2<GetReceiptResponse>() {
            @Override
            public void done(GetReceiptResponse getReceiptResponse, MegaException e) {
                if (CloudErrorHandler.handleNormalError(getReceiptResponse, e, CloudErrorRegistry.obtain().getAccountErrors(), callback)) {
                    return;
                }
                if (callback != null) {
                    callback.done(getReceiptResponse.receipt, null);
                }
            }
        });
    }

    @Override
    public void checkSetPassWord(final MegaLoginPasswordSetStateCallback callback) {
        // Three outcomes follow the error handler: a response flagged unsuccessful, a successful
        // one without data, and the existed flag. The first two each produce their own
        // MegaException with a fixed code.
        UserAccountApi.checkPasswordExistence(new ApiCallback2<CheckPinCodeResponse>() {
            @Override
            public void done(CheckPinCodeResponse result, MegaException exception) {
                if (CloudErrorHandler.handleNormalError(result, exception, getErrorMap(AccountManagerImpl.this), callback)) {
                    return;
                }
                // A response the error handler lets through can still report failure; the raw
                // resultCode is then added to the error message so the caller can see it.
                if (!result.isSuccess()) {
                    callback.done(null, new MegaException(1000053, "未知接口异常：" + result.resultCode));
                    return;
                }

                CheckPinCodeResponse.Data data = result.data;
                // A successful reply without a data block is turned into an error rather than
                // passed on as a null flag.
                if (data == null) {
                    callback.done(null, new MegaException(1000605, "获取密码设置状态失败，返回结果为空"));
                    return;
                }

                callback.done(data.existed, null);
            }
        });
    }

    @Override
    public void checkUserDeviceCertExist(MegaCertExistCallback callback) {
        // With no callback nothing is queried at all, since the answer could not be delivered.
        if (callback == null) {
            return;
        }
        boolean deviceCert = DeviceCertStore.hasDeviceCertAndPrivateKey();
        boolean localCert = CertificateFiles.hasLocalCertificate();

        // Both stores must hold material: for example, a device certificate and key with no local
        // certificate gives false. No request is made and the error passed is null in every case.
        boolean hasCertificate = deviceCert && localCert;
        callback.done(hasCertificate, null);
    }

    @Override
    public void checkVerificationCode(String countryCode, String mobileNumber, String vcode, VerificationPurpose verificationPurpose,
                                      final CheckVerifcationCodeCallback callback) {
        // verificationPurpose is dereferenced before the request, so a null purpose throws
        // NullPointerException here instead of reaching the callback.
        UserAccountApi.verifyVerificationCode(countryCode, mobileNumber, vcode, verificationPurpose.getValue(), new ApiCallback2<GetReceiptResponse>() {
            @Override
            public void done(GetReceiptResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e, CloudErrorRegistry.obtain().getAccountErrors(), callback)) {
                    return;
                }

                // A code mismatch is not reported as an error: isMatched comes from isSuccess, so
                // an unsuccessful response that the handler lets through gives isMatched false
                // with whatever receipt the response holds.
                VerificationCheckResult result = new VerificationCheckResult();
                result.isMatched = response.isSuccess();
                result.receipt = response.receipt;
                callback.done(result, null);
            }
        });
    }

    @Override
    public boolean getLoginState() {
        // Answered from the login flag in the UserInfo singleton, with no network request.
        return UserInfo.getInstance().isLogin();
    }

    @Override
    public void getMobileVerificationCode(String countryCode, String mobileNum, VerificationPurpose verificationPurpose, final MegaNormalCallback callback) {

        // Only the purpose's value goes on the wire; a successful send is reported as done(null),
        // and a null callback simply gets nothing.
        UserAccountApi.sendVerificationCode(countryCode, mobileNum, verificationPurpose.getValue(), new ApiCallback2<BaseResponse>() {
            @Override
            public void done(BaseResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e, CloudErrorRegistry.obtain().getAccountErrors(), callback)) {
                    return;
                }
                if (callback == null) {
                    return;
                }
                callback.done(null);

            }
        });
    }

    @Override
    public void getSecurityCodeSetState(final MegaSecurityCodeSetStateCallback callback) {
        // Uses the PIN-existence request, unlike checkSetPassWord, which asks about the login
        // password, and looks up errors in the map held by this instance.
        UserAccountApi.checkPinExistence(new ApiCallback2<CheckPinCodeResponse>() {
            @Override
            public void done(CheckPinCodeResponse checkPinCodeResponse, MegaException e) {
                if (CloudErrorHandler.handleNormalError(checkPinCodeResponse, e, getErrorMap(AccountManagerImpl.this), callback)) {
                    return;
                }
                CheckPinCodeResponse.Data data = checkPinCodeResponse.data;
                if (data == null) {
                    callback.done(null, new MegaException(1000605, "获取绑定状态失败，返回结果为空"));
                    return;
                }

                if (callback != null) {
                    callback.done(data.existed, null);
                }
            }
        });

    }

    @Override
    public void getThirdBinding(final MegaThirdBindingCallback callback) {
        // Uses the error-handling variant that takes no error map, so result codes the service
        // returns are translated in the switch below instead.
        ThirdPartyLogin.queryThirdBinding(new ApiCallback2<ThirdBindingResponse>() {
            @Override
            public void done(ThirdBindingResponse result, MegaException e) {
                if (CloudErrorHandler.handleNormalErrorDeprecated(result, e, callback)) {
                    return;
                }
                if (!result.isSuccess()) {
                    Log.e(TAG, "getThirdBinding failed!");
                    // Only the three known result codes get specific errors; any other code
                    // becomes a generic error that carries the raw resultCode.
                    switch (result.resultCode) {
                        case "invalid_param":
                            callback.done(null, new MegaException(2000425, "无效参数"));
                            break;
                        case "auth_failed":
                            callback.done(null, new MegaException(2000420, "鉴权失败，包括密码错误、账户不存在"));
                            break;
                        case "resource_not_found":
                            callback.done(null, new MegaException(2000424, "没有查询到任何绑定信息"));
                            break;
                        default:
                            callback.done(null, new MegaException(1000053, "未知接口异常：" + result.resultCode));
                            break;
                    }
                } else {
                    // Each server profile is copied field by field into the public
                    // ThirdBindingProfile type, in the server's order; the callback gets the
                    // resulting list and the exception as handed to this method.
                    List<ThirdBindingProfile> list = new ArrayList<>();
                    for (ThirdBindingResponse.Profile profile : result.profileList) {
                        ThirdBindingProfile newProfile = new ThirdBindingProfile();
                        newProfile.network = profile.network;
                        newProfile.thirdId = profile.thirdId;
                        newProfile.nickname = profile.nickname;
                        newProfile.gender = profile.gender;
                        newProfile.avatar = profile.avatar;
                        list.add(newProfile);
                    }
                    callback.done(list, e);
                }
            }
        });
    }

    @Override
    public void getUserDeviceCert(String pinCode, final MegaNormalCallback callback) {
        // When both the local certificate and the device certificate with its key are already
        // present, success is reported at once and the PIN is not used.
        boolean hasCertificate = CertificateFiles.hasLocalCertificate() && DeviceCertStore.hasDeviceCertAndPrivateKey();
        if (hasCertificate) {
            if (callback != null) {
                callback.done(null);
            }
        } else {
            // Otherwise the PIN is sent to request certificates; checkAndDownloadSslCert calls
            // this with an empty PIN.
            UserAccountApi.applyUserCertificate(pinCode, new ApiCallback2<CertificateResponse>() {
                @Override
                public void done(CertificateResponse certificateResponse, MegaException e) {
                    if (CloudErrorHandler.handleNormalError(certificateResponse, e, getErrorMap(AccountManagerImpl.this), callback)) {
                        return;
                    }

                    // A successful reply without a data block is turned into an error whose text
                    // comes from the app's string resources.
                    if (certificateResponse.data == null) {
                        callback.done(new MegaException(1000605, AppContext.getContext().getString(R.string.get_cert_fail_empty_result)));
                        return;
                    }

                    // RetrofitFactory is cleared before the new certificate is written, and
                    // success is reported only after every store below has been updated.
                    RetrofitFactory.getInstance().clear();

                    Log.d("RealCertificateStore", "RealCertificateStore new instance0");
                    // The new material goes to two places: RealCertificateStore takes the key and
                    // certificate, DeviceCertStore the device certificate and device private key.
                    RealCertificateStore.getInstance().saveCertificate(certificateResponse.data.key, certificateResponse.data.cert);

                    DeviceCertStore.setDeviceCert(certificateResponse.data.deviceCert);
                    DeviceCertStore.setDevicePrivateKey(certificateResponse.data.devicePrivateKey);

                    callback.done(null);

                }
            });

        }
    }

    @Override
    public void getUserInfo(MegaUserInfoCallback callback) {
        // Synchronous: a logged-out state is reported as an error at once, and no request is made
        // in either case.
        if (!UserInfo.getInstance().isLogin()) {
            callback.done(null, new MegaException(1000330, "用户未登录"));
            return;
        }

        UserInfo u = UserInfo.getInstance();
        // Builds a snapshot from the current UserInfo fields: user id, mobile, access token, token
        // type and access expiry.
        MegaUserInfo info = new MegaUserInfo(u.userId, u.mobile, u.accessToken, u.tokenType, u.accessExpiresAt);
        callback.done(info, null);

    }

    @Override
    public void getUserProfile(String accountId, final MegaResponseCallback<UserProfileInfo> callback) {
        UserAccountApi.getUserProfile(accountId, new ApiCallback2<UserProfileResponse>() {
            @Override
            public void done(UserProfileResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e, getErrorMap(AccountManagerImpl.this), callback)) {
                    return;
                }
                if (callback != null) {
                    callback.done(response.data, null);
                }
            }
        });
    }

    @Override
    public void getVerifyOriginalPhoneNumberReceipt(String countryCode, String originalPhoneNumber, String smsCode, String idCardNumber, final UpdatePhoneNumberReceiptCallback callback) {
        // Calls the phone reset endpoint in "verify" mode with an empty receipt; the receipt
        // returned here is what updateMobilePhoneNumber, which calls the same endpoint in "update"
        // mode, takes as its receipt argument.
        UserAccountApi.resetPhoneNumber("verify", smsCode, countryCode, originalPhoneNumber, idCardNumber, "", new ApiCallback2<ResetPhoneResponse>() {
            @Override
            public void done(ResetPhoneResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e, getErrorMap(AccountManagerImpl.this), callback)) {
                    return;
                }
                if (response.data == null) {
                    callback.done(null, new MegaException(1000000, "获取证书为空"));
                    return;
                }
                // The expire_time and receipt fields of the response are copied into the public
                // ReceiptEntity.
                ReceiptEntity data = new ReceiptEntity();
                data.expireTime = response.data.expire_time;
                data.receipt = response.data.receipt;
                callback.done(data, e);

            }
        });
    }

    @Override
    public void login(int countryCode, String mobileNum, String verificationCode, final MegaNormalCallback callback) {
        // SMS-code login: the int country code becomes a string by concatenation, for example 86
        // becomes "86", and the null password tells loginWithCredentials which kind of login this
        // is.
        loginWithCredentials(countryCode + "", mobileNum, null, verificationCode, callback);
    }

    @Override
    public void loginByPassWord(String countryCode, String mobileNum, String password, final MegaNormalCallback callback) {
        // Password login: the same path as login, with a null verification code instead of a null
        // password.
        loginWithCredentials(countryCode, mobileNum, password, null, callback);
    }

    @Override
    public void logout(final MegaNormalCallback callback) {
        LogUtil.i("switch_account:logout");
        // Logging out while already logged out counts as success and sends no request.
        if (!UserInfo.getInstance().isLogin()) {
            LogUtil.i("switch_account:logout:not_login");
            callback.done(null);
            return;
        }

        // When the SDK is not using a local user account, only local logout runs and success is
        // reported without asking the server.
        if (!SdkConfig.isUseLocalUserAccount()) {
            LogoutHelper.logout();
            LogUtil.i("switch_account:logout:success not_use_local_user_account");
            callback.done(null);
            return;
        }

        // Server logout: LogoutHelper.logout runs before the error check, so local state is
        // cleared even when the server call fails and the error is reported.
        UserAccountApi.logout(new ApiCallback2<BaseResponse>() {
            @Override
            public void done(BaseResponse baseResponse, MegaException e) {

                LogoutHelper.logout();
                if (CloudErrorHandler.handleNormalError(baseResponse, e, getErrorMap(AccountManagerImpl.this), callback)) {
                    return;
                }
                LogoutHelper.logout();
                LogUtil.i("switch_account:logout:success");
                callback.done(null);

            }
        });
    }

    @Override
    public void setOrResetLoginPasswordByMobile(final String countryCode, final String mobileNum, final String password, final String verificationCode, final MegaNormalCallback callback) {
        // First step: fetch an encryption key. Here the exception is checked directly instead of
        // through CloudErrorHandler, so a failure reaches the caller as the raw exception.
        UserAccountApi.getEncryptionKey(new ApiCallback2<EncryptionResponse>() {
            @Override
            public void done(EncryptionResponse response, MegaException e) {
                if (e != null) {
                    callback.done(e);
                    return;
                }

                final EncryptInfo encryptInfo = response.encryptInfo;
                // Second step: the key and keyId just received go with the new password and the
                // SMS code to the reset request.
                UserAccountApi.resetPasswordByVerificationCode(encryptInfo.key, encryptInfo.keyId, countryCode, mobileNum, password, verificationCode, new ApiCallback2<BaseResponse>() {
                    @Override
                    public void done(BaseResponse response, MegaException e) {
                        if (CloudErrorHandler.handleNormalError(response, e, CloudErrorRegistry.obtain().getAccountErrors(), callback)) {
                            return;
                        }

                        callback.done(null);
                    }
                });

            }
        });
    }

    @Override
    public void setOrResetLoginPasswordByReceipt(final String countryCode, final String mobileNum, final String password, final String receipt, final MegaNormalCallback callback) {
        // Same two steps as the reset by mobile code, except that a receipt from an earlier
        // verification replaces the SMS code in the second request.
        UserAccountApi.getEncryptionKey(new ApiCallback2<EncryptionResponse>() {
            @Override
            public void done(EncryptionResponse response, MegaException e) {
                if (e != null) {
                    callback.done(e);
                    return;
                }
                final EncryptInfo encryptInfo = response.encryptInfo;

                // The key and keyId come from this call's own key fetch, so each reset uses a
                // fresh key.
                UserAccountApi.resetPasswordByReceipt(encryptInfo.key, encryptInfo.keyId, countryCode, mobileNum, password, receipt, new ApiCallback2<BaseResponse>() {
                    @Override
                    public void done(BaseResponse response, MegaException e) {
                        if (CloudErrorHandler.handleNormalError(response, e, CloudErrorRegistry.obtain().getAccountErrors(), callback)) {
                            return;
                        }

                        callback.done(null);

                    }
                });

            }
        });
    }

    @Override
    public void setPinCode(String classifier, String vcodeReceipt, String identityReceipt, final String pinCode, final MegaNormalCallback callback) {
        // Any other classifier sends no request and reports an invalid-parameter error.
        if (TextUtils.equals(classifier, DEFAULT_CLASSIFIER)) {
            // Sends both receipts, the PIN and the classifier; success is reported as done(null)
            // only to a non-null callback.
            UserAccountApi.updatePinByVerification(classifier, vcodeReceipt, identityReceipt, pinCode, new ApiCallback2<SetFirstPinResponse>() {
                @Override
                public void done(SetFirstPinResponse setFirstPinResponse, MegaException e) {
                    if (CloudErrorHandler.handleNormalError(setFirstPinResponse, e, getErrorMap(AccountManagerImpl.this), callback)) {
                        return;
                    }
                    if (callback != null) {
                        callback.done(null);
                    }
                }
            });
        } else if (callback != null) {
            // With a null callback a wrong classifier ends silently, with neither a request nor an
            // error.
            callback.done(new MegaException(2000425, "无效参数"));
        }
    }

    @Override
    public void setRefreshAccessTokenListener(MegaRefreshAccessTokenListener accessTokenCallback) {
        // Despite the setter name, the listener is added to SessionManager, so each call registers
        // one more listener.
        SessionManager.getInstance().addRefreshAccessTokenListener(accessTokenCallback);
    }

    @Override
    public void setSecurityCheckListener(MegaSecurityCheckListener listener) {
        // Same as above: each call adds a security check listener to SessionManager.
        SessionManager.getInstance().addSecurityCheckListener(listener);
    }

    @Override
    public void syncAccountInfo(MegaAccountInfo accountInfo, final MegaNormalCallback callback) {
        LogUtil.i("switch_account:syncAccountInfo:start");
        // Wraps applyAccountInfo only to log whether it ended without error, then forwards the
        // same exception, or null, to the caller's callback.
        applyAccountInfo(accountInfo, new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {
                if (callback == null) {
                    return;
                }
                LogUtil.i("switch_account:syncAccountInfo:end isSuccess=" + (e == null));
                callback.done(e);
            }
        });
    }

    @Override
    public void thirdRegister(int countryCode, String mobileNum, String verificationCode, String network, final MegaNormalCallback callback) {
        // Precondition: a third-party OAuth on this instance must first have found a valid token
        // with no bound account; otherwise an invalid-parameter error is returned without a
        // request.
        if (thirdId == null || thirdAccessToken == null) {
            Log.e(TAG, "wrong parameter");
            callback.done(new MegaException(2000425, "无效参数"));
            return;
        }

        // Registers the mobile account using the id and token kept from that OAuth, along with the
        // SMS code and network given here.
        ThirdPartyLogin.registerByThird(countryCode, mobileNum, verificationCode, network, thirdId, thirdAccessToken,
                new ApiCallback2<RegisterResponse>() {
                    @Override
                    public void done(RegisterResponse result, MegaException e) {
                        if (CloudErrorHandler.handleNormalErrorDeprecated(result, e, callback)) {
                            return;
                        }

                        if (!result.isSuccess()) {
                            Log.e(TAG, "thirdRegister failed!");
                            // Known result codes map to specific errors: a repeated registration
                            // and a third-party account bound elsewhere each get their own code,
                            // and any other code becomes a generic error with the raw resultCode.
                            switch (result.resultCode) {
                                case "invalid_param":
                                    callback.done(new MegaException(2000425, "无效参数"));
                                    break;
                                case "third_registered":
                                    callback.done(new MegaException(1000308, "重复的注册绑定"));
                                    break;
                                case "bound_another_account":
                                    callback.done(new MegaException(1000305, "该第三方账号绑定其他账户"));
                                    break;
                                default:
                                    callback.done(new MegaException(1000053, "未知接口异常：" + result.resultCode));
                                    break;
                            }
                        } else {
                            // On success the returned account goes into UserInfo before the
                            // callback fires, so getLoginState and getUserInfo already see it
                            // inside that callback.
                            UserInfo.getInstance().addUser(result.accountInfo);
                            callback.done(e);
                        }
                    }
                });
    }

    @Override
    public void thirdUnbind(String network, String thirdId, final MegaResponseCallback<Boolean> callback) {
        // Uses the same error handling without a map as getThirdBinding, with the unsuccessful
        // result codes translated below.
        ThirdPartyLogin.unbindThird(network, thirdId, new ApiCallback2<ThirdUnbindResponse>() {
            @Override
            public void done(ThirdUnbindResponse result, MegaException e) {
                if (CloudErrorHandler.handleNormalErrorDeprecated(result, e, callback)) {
                    return;
                }

                if (!result.isSuccess()) {
                    Log.e(TAG, "thirdUnbind failed!");
                    switch (result.resultCode) {
                        case "invalid_param":
                            callback.done(null, new MegaException(2000425, "无效参数"));
                            break;
                        case "auth_failed":
                            callback.done(null, new MegaException(2000420, "鉴权失败，包括密码错误、账户不存在"));
                            break;
                        default:
                            callback.done(null, new MegaException(1000053, "未知接口异常：" + result.resultCode));
                            break;
                    }
                } else {
                    // On success the caller gets the reLogin flag from the response body.
                    callback.done(result.resp.reLogin, e);
                }
            }
        });
    }

    @Override
    public void updateLoginPasswordByOldPassword(final String password, final String oldPassword, final MegaNormalCallback callback) {
        // Same two-step flow: fetch an encryption key, then send the new and old passwords with
        // its key and keyId.
        UserAccountApi.getEncryptionKey(new ApiCallback2<EncryptionResponse>() {
            @Override
            public void done(EncryptionResponse response, MegaException e) {
                if (e != null) {
                    callback.done(e);
                    return;
                }
                final EncryptInfo encryptInfo = response.encryptInfo;

                UserAccountApi.changePassword(encryptInfo.key, encryptInfo.keyId, password, oldPassword, new ApiCallback2<BaseResponse>() {
                    @Override
                    public void done(BaseResponse response, MegaException e) {
                        // Looks errors up in the auth error map and the account error map
                        // together, since a wrong old password is an auth failure rather than an
                        // account error.
                        if (CloudErrorHandler.handleNormalErrorWithModule(response, e, CloudErrorRegistry.obtain().getAuthErrors(),
                                CloudErrorRegistry.obtain().getAccountErrors(), callback)) {
                            return;
                        }

                        callback.done(null);

                    }
                });
            }
        });
    }

    @Override
    public void updateMobilePhoneNumber(String countryCode, String mobile, String verificationCode, String idCardNumber, String receipt, final MegaNormalCallback callback) {
        // Second half of the phone change: "update" mode with the new number, the SMS code, the ID
        // number and the receipt from getVerifyOriginalPhoneNumberReceipt.
        UserAccountApi.resetPhoneNumber("update", verificationCode, countryCode, mobile, idCardNumber, receipt, new ApiCallback2<ResetPhoneResponse>() {
            @Override
            public void done(ResetPhoneResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e, getErrorMap(AccountManagerImpl.this), callback)) {
                    return;
                }

                callback.done(null);

            }
        });
    }

    @Override
    public void updatePinCode(String pinCode, String vcodeReceipt, String classifier, final MegaNormalCallback callback) {
        // A null classifier picks the receipt-only PIN update; any non-null classifier picks
        // resetPin. Unlike setPinCode, no particular classifier value is required.
        if (classifier == null) {
            UserAccountApi.updatePinByReceipt(pinCode, vcodeReceipt, new ApiCallback2<SetFirstPinResponse>() {
                @Override
                public void done(SetFirstPinResponse setFirstPinResponse, MegaException e) {
                    if (CloudErrorHandler.handleNormalError(setFirstPinResponse, e, getErrorMap(AccountManagerImpl.this), callback)) {
                        return;
                    }
                    if (callback != null) {
                        callback.done(null);
                    }
                }
            });
        } else {
            // resetPin gets the classifier as given, with the PIN and the verification-code
            // receipt.
            UserAccountApi.resetPin(pinCode, vcodeReceipt, classifier, new ApiCallback2<SetFirstPinResponse>() {
                @Override
                public void done(SetFirstPinResponse setFirstPinResponse, MegaException e) {
                    if (CloudErrorHandler.handleNormalError(setFirstPinResponse, e, getErrorMap(AccountManagerImpl.this), callback)) {
                        return;
                    }
                    if (callback != null) {
                        callback.done(null);
                    }
                }
            });
        }
    }

    @Override
    public void updateUserAvatar(String accountId, String imagePath, final MegaResponseCallback<UserAvatarInfo> callback) {
        // UserAccountApi.updateUserAvatar takes the image path first and the account id second,
        // the reverse of this method's parameter order.
        UserAccountApi.updateUserAvatar(imagePath, accountId, new ApiCallback2<UpdateUserAvatarResponse>() {
            @Override
            public void done(UpdateUserAvatarResponse response, MegaException e) {
                // On success the avatar info from the response goes to the callback; a null
                // callback is skipped.
                if (CloudErrorHandler.handleNormalError(response, e, getErrorMap(AccountManagerImpl.this), callback)) {
                    return;
                }

                if (callback == null) {
                    return;
                }

                callback.done(response.avatarInfo, null);

            }
        });
    }

    @Override
    public void updateUserProfile(String accountId, String nickname, String gender, String avatar, final MegaNormalCallback callback) {
        // All four profile fields are passed as given; success is reported as done(null).
        UserAccountApi.updateUserProfile(accountId, nickname, gender, avatar, new ApiCallback2<BaseResponse>() {
            @Override
            public void done(BaseResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e, CloudErrorRegistry.obtain().getAccountErrors(), callback)) {
                    return;
                }

                if (callback == null) {
                    return;
                }

                callback.done(null);
            }
        });
    }

    @Override
    public void verifyPinCodeForReceipt(String pin, MegaResponseCallback<ReceiptEntity> callback) {
        // Trades the PIN for a receipt; on success the callback gets the response's receipt field.
        UserAccountApi.verifyPin(pin, new ApiCallback2<GetReceiptResponse>() {
            @Override
            public void done(GetReceiptResponse response, MegaException e) {

                if (CloudErrorHandler.handleNormalError(response, e, CloudErrorRegistry.obtain().getAccountErrors(), callback)) {
                    return;
                }

                callback.done(response.receipt, null);
            }
        });
    }

    @Override
    public void wechatOauth(String code, String scope, final MegaThirdOauthCallback callback) {
        // WeChat sends an authorization code and scope with the device IP, and null for the id and
        // token fields, which only the Weibo flow fills.
        ThirdPartyLogin.thirdOAuthLogin("wechat", code, scope, NetworkUtil.getIpAddress(), null, null, null, null,
                new ApiCallback2<ThirdOAuthResponse>() {
                    @Override
                    public void done(ThirdOAuthResponse result, MegaException exception) {
                        handleThirdOauthResultFor(AccountManagerImpl.this, result, exception, callback);
                    }
                });
    }

    @Override
    public void weiboOauth(String scope, String thirdId, String thirdAccessToken, String thirdRefreshToken, String expiresIn, final MegaThirdOauthCallback callback) {
        // Weibo sends no code; the id and tokens the client already holds go to the server
        // instead, along with the scope and device IP.
        ThirdPartyLogin.thirdOAuthLogin("weibo", null, scope, NetworkUtil.getIpAddress(), thirdId, thirdAccessToken, thirdRefreshToken, expiresIn,
                new ApiCallback2<ThirdOAuthResponse>() {
                    @Override
                    public void done(ThirdOAuthResponse result, MegaException exception) {
                        handleThirdOauthResultFor(AccountManagerImpl.this, result, exception, callback);
                    }
                });
    }

    /**
     * Public static bridges that let other classes call the private addAccount,
     * checkAndDownloadSslCert and handleThirdOauthResult on a given instance.
     */
    public static void addAccountInfo(AccountManagerImpl manager, AccountInfo info) {
        manager.addAccount(info);
    }

    public static void checkSslCertFor(AccountManagerImpl manager, MegaNormalCallback callback) {
        manager.checkAndDownloadSslCert(callback);
    }

    /**
     * Passes the OAuth reply to the given instance, so the pending third-party fields land on that
     * instance.
     */
    public static void handleThirdOauthResultFor(AccountManagerImpl manager, ThirdOAuthResponse result, MegaException exception,
                                                 MegaThirdOauthCallback callback) {
        manager.handleThirdOauthResult(result, exception, callback);
    }

    /**
     * Checks an account handed in from outside, stores it in UserInfo, then makes sure
     * certificates exist; the callback fires once, with either the validation error or the
     * certificate step's result.
     */
    private void applyAccountInfo(MegaAccountInfo accountInfo, final MegaNormalCallback callback) {

        if (accountInfo != null) {
            LogUtil.i("switch_account:syncAccountInfo:accountId= " + accountInfo.accountId);
            String accessToken = accountInfo.accessToken;
            // Logs only whether the access token is blank, never the token itself.
            LogUtil.i("switch_account:syncAccountInfo:isAccessTokenEmpty= " + (accessToken == null || TextUtils.isEmpty(accessToken.trim())));
            LogUtil.i("switch_account:syncAccountInfo:mobile= " + accountInfo.mobile);
            LogUtil.d("switch_account:syncAccountInfo:type= " + accountInfo.type);
            LogUtil.d("switch_account:syncAccountInfo:tokenType= " + accountInfo.tokenType);
            LogUtil.d("switch_account:syncAccountInfo:createdTime= " + accountInfo.createdTime);
            LogUtil.d("switch_account:syncAccountInfo:accessExpiresAt= " + accountInfo.accessExpiresAt);
            LogUtil.d("switch_account:syncAccountInfo:refreshExpiresAt= " + accountInfo.refreshExpiresAt);
        }

        // Needs a non-empty accountId and accessToken. A token of "  " passes this check because
        // TextUtils.isEmpty does not trim, even though the log line above reports it as empty.
        if (accountInfo != null
                && !TextUtils.isEmpty(accountInfo.accountId)
                && !TextUtils.isEmpty(accountInfo.accessToken)) {
            // Copies the public account fields into the internal AccountInfo type that UserInfo
            // stores.
            AccountInfo a = new AccountInfo();
            a.accessExpiresAt = accountInfo.accessExpiresAt;
            a.accessToken = accountInfo.accessToken;
            a.accountId = accountInfo.accountId;
            a.mobile = accountInfo.mobile;
            a.createdTime = accountInfo.createdTime;
            a.refreshExpiresAt = accountInfo.refreshExpiresAt;
            a.refreshToken = accountInfo.refreshToken;
            a.tokenType = accountInfo.tokenType;
            a.type = accountInfo.type;

            // The account is stored before the certificate step, so it stays logged in even if the
            // certificate download later fails.
            UserInfo.getInstance().addUser(a);
            checkAndDownloadSslCert(callback);

        } else {
            if (callback != null) {
                // A null account or a missing id or token gives an error whose text comes from the
                // app's string resources.
                callback.done(new MegaException(1000320, AppContext.getContext().getString(R.string.invalid_user_info)));
            }
        }
    }

    /**
     * Returns the map the constructor fetched, as a raw Map; the anonymous callbacks above call it
     * through AccountManagerImpl.this.
     */
    public static Map getErrorMap(AccountManagerImpl manager) {
        return manager.cloudApiErrors;
    }

    private void loginWithCredentials(final String countryCode, final String mobileNum, final String password,
                                      final String verificationCode, final MegaNormalCallback callback) {
        // Only the key fetch starts here; LoginEncryptCallback gets this instance, the callback
        // and every credential, so the login request is built once the key arrives.
        UserAccountApi.getEncryptionKey(new LoginEncryptCallback(this, callback, password, countryCode, mobileNum, verificationCode));
    }

    private void checkAndDownloadSslCert(final MegaNormalCallback callback) {
        // Flavors that do not need a device certificate skip everything and report success at
        // once.
        if (FlavorChecker.requiresDeviceCert()) {
            LogUtil.i("checkAndDownloadSSLCert");
            // The existence check reads only local stores and calls back at once with the answer.
            checkUserDeviceCertExist(new MegaCertExistCallback() {
                @Override
                public void done(Boolean hasCert, MegaException e) {
                    if (e != null) {
                        if (callback != null) {
                            callback.done(e);
                        }
                        return;
                    }
                    LogUtil.i("checkAndDownloadSSLCert:isExist=" + hasCert);
                    if (!hasCert) {
                        LogUtil.i("checkAndDownloadSSLCert:auto download cert");
                        // Downloads with an empty PIN. getUserDeviceCert checks the certificates
                        // again before it sends a request, and its result, success or error, is
                        // forwarded to the callback.
                        getUserDeviceCert("", new MegaNormalCallback() {
                            @Override
                            public void done(MegaException e) {
                                if (e != null) {
                                    LogUtil.e("checkAndDownloadSSLCert:download cert error:" + e.toString(), e);
                                    if (callback != null) {
                                        callback.done(e);
                                    }
                                    return;
                                }
                                LogUtil.i("checkAndDownloadSSLCert: download cert success");
                                if (callback != null) {
                                    callback.done(null);
                                }
                            }
                        });
                    } else if (callback != null) {
                        callback.done(null);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.done(null);
            }
        }
    }

    /**
     * A null account is ignored: nothing is logged or stored and no error is raised.
     */
    private void addAccount(AccountInfo account) {

        if (account != null) {
            LogUtil.i("switch_account:onLoginSuccess:accountId= " + account.accountId);
        }

        UserInfo userInfo = UserInfo.getInstance();

        if (account != null) {
            userInfo.addUser(account);
        }

    }

    /**
     * Shared by the WeChat and Weibo flows. A failure gives a translated error; a success either
     * logs the user in or keeps the third-party credentials so thirdRegister can use them.
     */
    private void handleThirdOauthResult(ThirdOAuthResponse result, MegaException exception, final MegaThirdOauthCallback callback) {
        if (CloudErrorHandler.handleNormalErrorDeprecated(result, exception, callback)) {
            return;
        }

        if (!result.isSuccess()) {
            Log.e(TAG, "getAccessToken failed.");
            // Four result codes map to specific errors, including separate codes for a third-party
            // account bound elsewhere and for a user already bound to another account of the same
            // third-party network.
            switch (result.resultCode) {
                case "invalid_param":
                    callback.done(null, new MegaException(2000425, "无效参数"));
                    break;
                case "auth_failed":
                    callback.done(null, new MegaException(2000420, "鉴权失败，包括密码错误、账户不存在"));
                    break;
                case "bound_another_account":
                    callback.done(null, new MegaException(1000305, "该第三方账号绑定其他账户"));
                    break;
                case "bound_another_third_party":
                    callback.done(null, new MegaException(1000304, "登录用户已绑定其他同种第三方账号"));
                    break;
                default:
                    callback.done(null, new MegaException(1000053, "未知接口异常：" + result.resultCode));
                    break;
            }
        } else {
            // A successful OAuth with no loginInfo means the third-party token is valid but no
            // account is bound to it yet.
            if (result.userInfo.loginInfo == null) {
                // Valid token, but no account.
                thirdId = result.userInfo.thirdProfile.thirdId;
                thirdAccessToken = result.userInfo.thirdAccessToken;
                // The entity flag true tells the caller to complete the flow with thirdRegister,
                // which reads the fields just set.
                callback.done(new MegaThirdOauthCallbackEntity(true), exception);
            } else {
                //  Login success
                UserInfo.getInstance().addUser(result.userInfo.loginInfo);
                // The flag false means the login is complete: the account was stored in UserInfo
                // just before this callback.
                callback.done(new MegaThirdOauthCallbackEntity(false), exception);
            }
        }
    }

}
