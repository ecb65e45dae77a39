/*
 * Wraps the account service's endpoints as static methods: phone change, verification codes,
 * passwords, PIN codes, profile and avatar, certificates, token refresh, identity checks and
 * update checks. Most methods gather their arguments into a request entity or a map, then set
 * method, URL path and tag on an HttpRequestExecutor builder, add headers, params or a body, and
 * end with enqueue(requestId, callback) followed by execute(). Password methods RSA-encrypt
 * passwords through CryptoUtil with a public key and key version supplied by the caller. The
 * avatar upload alone bypasses the builder and goes through HttpClient with its own listener. The
 * class holds no state beyond string constants.
 */
package app.account.api;

import android.text.TextUtils;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.entity.certificate.CertificateResponse;
import com.pribenia.megasdk.entity.http.request.useraccount.LoginRequestEntity;
import com.pribenia.megasdk.entity.http.request.useraccount.ResetPasswordRequestEntity;
import com.pribenia.megasdk.entity.http.request.useraccount.ResetPhoneRequestEntity;
import com.pribenia.megasdk.entity.http.request.useraccount.TerminalBean;
import com.pribenia.megasdk.entity.http.request.useraccount.UpdatePasswordRequestEntity;
import com.pribenia.megasdk.entity.http.response.AppUpdateResponse;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.entity.http.response.UserInfo;
import com.pribenia.megasdk.entity.http.response.pincode.CheckPinCodeResponse;
import com.pribenia.megasdk.entity.http.response.pincode.SetFirstPinResponse;
import com.pribenia.megasdk.entity.http.response.response.EncryptionResponse;
import com.pribenia.megasdk.entity.http.response.response.GetReceiptResponse;
import com.pribenia.megasdk.entity.http.response.response.IdentityIsExistResponse;
import com.pribenia.megasdk.entity.http.response.response.LoginResponse;
import com.pribenia.megasdk.entity.http.response.response.ResetPhoneResponse;
import com.pribenia.megasdk.entity.http.response.response.UpdateUserAvatarResponse;
import com.pribenia.megasdk.entity.http.response.response.UserProfileResponse;
import com.pribenia.megasdk.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import app.remote.api.ApiHosts;
import app.http.HttpRequestExecutor;
import app.network.api.ApiCall;
import app.network.request.HttpClient;
import app.network.rx.ApiCallback2;
import app.network.rx.transfer.SimpleDownloadListener;
import app.util.AppContext;
import app.util.CryptoUtil;
import app.util.DeviceInfo;

public class UserAccountApi {
    /**
     * Request ID constants passed to enqueue; the public ones can be referenced from other
     * classes, while the private block below is usable only here.
     */
    public static final String logoutRequestId = "LOGOUT_REQUEST_ID";
    public static final String sendVerificationCodeRequestId = "SEND_VERIFICATION_CODE_REQUEST_ID";
    public static final String userCertRequestId = "USER_CERT_REQUEST_ID";
    public static final String resetPhoneNumberRequestId = "RESET_PHONENUMBER_REQUEST_ID";
    public static final String queryUserByMobileId = "QUERY_USER_BY_MOBILE_ID";
    public static final String userAuthListRequestId = "GET_USER_AUTH_LIST_REQUESTID";
    public static final String checkVerificationCodeRequestId = "CHECK_VERIFICATION_CODE_REQUESTID";
    public static final String refreshTokenRequestId = "REFRESH_TOKEN_REQUEST_ID";
    public static final String updateUserAvatarId = "UPDATE_USER_AVATAR_ID";
    public static final String updateUserProfileId = "UPDATE_USERPROFILE_ID";
    public static final String userAuthListRequestIdAlt = "GET_USER_AUTH_LIST_REQUESTID";
    public static final String checkPinCodeRequestId = "CHECK_PINCODE";
    public static final String updatePinRequestId = "UPDATE_PIN";
    public static final String resetPinRequestId = "RESET_PIN";
    public static final String verifyPinRequestId = "VERIFY_PIN";
    public static final String verifyIdentityRequestId = "ID_VERIFY_IDENTITY_REQUEST_ID";
    public static final String checkIdentityExistRequestId = "CHECK_IDENTITY_EXIST_REQUEST_ID";
    public static final String requestUserProfile = "request_user_profile";
    private static final String loginByPasswordRequestId = "ID_LOGIN_BY_PASSWORD";//通过密码登录
    private static final String resetPasswordByOldPasswordRequestId = "ID_RESET_PASSWORD_BY_OLD_PASSWORD";//重置登录密码
    private static final String resetPasswordByMobileRequestId = "ID_RESET_PASSWORD_BY_MOBILE";//通过手机号重置登录密码
    private static final String passwordExistenceRequestId = "ID_CHECK_LOGIN_PASSWORD_EXISTENCE";//检查是否有密码
    private static final String encryptionRequestId = "GET_ENCRYPTION_REQUEST_ID";//获得公钥列表
    private static final String checkSetPasswordRequestId = "CHECK_SET_PASSWORD_REQUEST_ID";//检查是否设置过密码

    /**
     * The entity constructor takes its arguments in a different order from this signature (vCode
     * moves after mobile, countryCode before it), so keep both aligned when editing. The device
     * terminal is built from the current model and name.
     */
    public static void resetPhoneNumber(String classifier, String vCode, String countryCode,
                                        String mobile, String idNumber,
                                        String receipt,
                                        ApiCallback2<ResetPhoneResponse> megaHttpCallback) {
        ResetPhoneRequestEntity entity =
                new ResetPhoneRequestEntity(classifier, countryCode, mobile, vCode, idNumber, receipt,
                        new DeviceInfo.Terminal(DeviceInfo.getModel(), DeviceInfo.getName()));
        // Empty map: setHeaders receives no entries from this method.
        HashMap<String, String> header = new HashMap<>();
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/mobile/update")
                .setHeaders(header)
                .setBody(entity)
                .enqueue(resetPhoneNumberRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * Fields go through addParams rather than a body. The same classifier key is also sent by
     * verifyVerificationCode, updatePinByVerification and resetPin.
     */
    public static void sendVerificationCode(String countryCode, String mobile,
                                            String ticketClassifier,
                                            ApiCallback2<BaseResponse> megaHttpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("country_code", countryCode);
        params.put("mobile", mobile);
        params.put("classifier", ticketClassifier);
        HashMap<String, String> header = new HashMap<>();
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/ticket/verification_code/send")
                .addParams(params)
                .setHeaders(header)
                .enqueue(sendVerificationCodeRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * Reads the account ID from the UserInfo singleton at call time, so it must run after that
     * field is filled or a null is sent. The ID travels via setHeaders on a GET, and the result is
     * typed CheckPinCodeResponse.
     */
    public static void checkPasswordExistence(ApiCallback2<CheckPinCodeResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account_id", UserInfo.getInstance().userId);
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/password/existence")
                .setHeaders(params)
                .enqueue(checkSetPasswordRequestId, callback)
                .execute();
    }

    /**
     * Requests the public_key endpoint with an empty header map; the password methods below each
     * take a public key and version from their caller.
     */
    public static void getEncryptionKey(ApiCallback2<EncryptionResponse> megaHttpCallback) {
        HashMap<String, String> header = new HashMap<>();
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/public_key")
                .setHeaders(header)
                .enqueue(encryptionRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * All four keys are always put, nulls included; sex is sent under the key gender.
     */
    public static void updateUserProfile(String userId, String nickname, String sex,
                                         String avatar,
                                         ApiCallback2<BaseResponse> megaHttpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("account_id", userId);
        params.put("nickname", nickname);
        params.put("gender", sex);
        params.put("avatar", avatar);

        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/profile/update")
                .addParams(params)
                .enqueue(updateUserProfileId, megaHttpCallback)
                .execute();
    }

    /**
     * Receipts are optional: TextUtils.isEmpty treats null and "" alike, so with vCodeReceipt ""
     * and tx set only identity_receipt is sent, and with both empty neither key appears while
     * classifier, terminal and pin_code always do.
     */
    public static void updatePinByVerification(final String token, final String vCodeReceipt,
                                               final String tx, final String pincode,
                                               final ApiCallback2<SetFirstPinResponse> httpCallback) {
        HashMap<String, String> header = new HashMap<>();
        // Raw Map so a DeviceInfo.Terminal object can sit beside the string values.
        Map params = new HashMap<>();
        params.put("classifier", token);
        if (!TextUtils.isEmpty(vCodeReceipt)) {
            params.put("v_code_receipt", vCodeReceipt);
        }
        if (!TextUtils.isEmpty(tx)) {
            params.put("identity_receipt", tx);
        }
        params.put("terminal", new DeviceInfo.Terminal(DeviceInfo.getModel(), DeviceInfo.getName()));
        params.put("pin_code", pincode);

        new HttpRequestExecutor.Builder<>()
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/pin/update")
                .setMethod(ApiCall.HttpMethod.POST)
                .addParams(params)
                .setHeaders(header)
                .enqueue(updatePinRequestId, httpCallback)
                .execute();
    }

    /**
     * The new password is encrypted with the supplied key before it is put in the entity. This
     * variant fills the entity with the literal v_receipt_update, a null verification code and the
     * receipt; resetPasswordByVerificationCode sends v_code_update, the code and a null receipt.
     * Both post to the same path under the same request ID.
     */
    public static void resetPasswordByReceipt(String passwordPubKey, String version, final String countryCode,
                                              final String mobile,
                                              final String newPassWord,
                                              final String vReceipt,
                                              final ApiCallback2<BaseResponse> megaHttpCallback) {
        String encrypt = CryptoUtil.rsaEncryptWithKey(passwordPubKey, newPassWord);
        // The terminal is copied field by field into a TerminalBean because the entity takes that
        // type, not DeviceInfo.Terminal.
        DeviceInfo.Terminal terminal = DeviceInfo.getTerminal();
        ResetPasswordRequestEntity resetPasswordRequestEntity =
                new ResetPasswordRequestEntity(version, "v_receipt_update", countryCode, mobile,
                        null, encrypt, vReceipt, new TerminalBean(terminal.model, terminal.name));

        HashMap<String, String> header = new HashMap<>();
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/password/reset")
                .setHeaders(header)
                .setBody(resetPasswordRequestEntity)
                .enqueue(resetPasswordByMobileRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * Posts with no params or body; only the empty header map is set.
     */
    public static void logout(ApiCallback2<BaseResponse> megaHttpCallback) {
        HashMap<String, String> header = new HashMap<>();
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/logout")
                .setHeaders(header)
                .enqueue(logoutRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * Uploads the file at path as image/png through HttpClient instead of the builder, so the full
     * URL is assembled here by appending the path to syncBaseUrl. The listener is mapped onto the
     * ApiCallback2 contract of result plus error.
     */
    public static void updateUserAvatar(final String path,
                                        final String account_id,
                                        final ApiCallback2<UpdateUserAvatarResponse> megaHttpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("account_id", account_id);

        MediaType mediaType = MediaType.parse("image/png");
        String url = ApiHosts.syncBaseUrl + "/api/1/acc/profile/update_avatar";
        HttpClient.INSTANCE.upload(url, path, params, mediaType, new SimpleDownloadListener<UpdateUserAvatarResponse>() {
            @Override
            public void onSuccess(UpdateUserAvatarResponse result) {
                // Success passes the parsed result with a null error.
                megaHttpCallback.done(result, null);
            }

            // Progress updates are ignored; callers get only the final outcome.
            @Override
            public void onProgress(long total, long current) {
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                // Failure passes a null result and a MegaException with code 11 carrying the
                // exception message, so callers handle it like any other request error.
                megaHttpCallback.done(null, new MegaException(11, e.getMessage()));
            }
        });
    }

    /**
     * The URL path comes from the caller rather than a constant, so this one method serves
     * whichever login path is passed in. The password goes through rsaEncryptHashed, not
     * rsaEncryptWithKey as in the reset methods, and the entity also carries the device ID from
     * NetworkUtil and the terminal.
     */
    public static void loginByPassword(final String urlPath, final String passwordPubKey, final String version,
                                       final String countryCode,
                                       final String mobile,
                                       final String password,
                                       final String verificationCode,
                                       final ApiCallback2<LoginResponse> megaHttpCallback) {
        LoginRequestEntity loginRequestEntity =
                new LoginRequestEntity(countryCode, mobile,
                        CryptoUtil.rsaEncryptHashed(passwordPubKey, password), verificationCode,
                        version, NetworkUtil.getDeviceId(), new DeviceInfo.Terminal(DeviceInfo.getModel(),
                        DeviceInfo.getName()));
        HashMap<String, String> header = new HashMap<>();
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl(urlPath)
                .setHeaders(header)
                .setBody(loginRequestEntity)
                .enqueue(loginByPasswordRequestId, megaHttpCallback)
                .execute();
    }

    //通过验证码重置密码
    public static void resetPasswordByVerificationCode(String passwordPubKey, String publicKeyVersion,
                                                       final String countryCode,
                                                       final String mobile,
                                                       final String verificationCode,
                                                       final String newPassWord,
                                                       final ApiCallback2<BaseResponse> megaHttpCallback) {
        String encrypt = CryptoUtil.rsaEncryptWithKey(passwordPubKey, newPassWord);
        DeviceInfo.Terminal terminal = DeviceInfo.getTerminal();
        // The code fills the verification-code slot and the receipt slot is null, the mirror of
        // resetPasswordByReceipt.
        ResetPasswordRequestEntity resetPasswordRequestEntity =
                new ResetPasswordRequestEntity(publicKeyVersion, "v_code_update", countryCode, mobile,
                        verificationCode, encrypt, null, new TerminalBean(terminal.model, terminal.name));

        HashMap<String, String> header = new HashMap<>();
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/password/reset")
                .setHeaders(header)
                .setBody(resetPasswordRequestEntity)
                .enqueue(resetPasswordByMobileRequestId, megaHttpCallback)
                .execute();
    }

    //修改密码
    public static void changePassword(String passwordPubKey, String publicKeyVersion,
                                      final String orgPassWord, final String currentPassWord,
                                      final ApiCallback2<BaseResponse> megaHttpCallback) {
        // The old password goes through encryptOriginalPassword and the new one through
        // rsaEncryptWithKey, both with the same key, so the two values are produced by different
        // routines before the entity pairs them with the key version and terminal.
        String orgEncrypt = CryptoUtil.encryptOriginalPassword(passwordPubKey, orgPassWord);
        String currentEncrypt = CryptoUtil.rsaEncryptWithKey(passwordPubKey, currentPassWord);
        DeviceInfo.Terminal terminal = DeviceInfo.getTerminal();
        UpdatePasswordRequestEntity updatePasswordRequestEntity =
                new UpdatePasswordRequestEntity(publicKeyVersion, orgEncrypt, currentEncrypt, new TerminalBean(terminal.model, terminal.name));
        HashMap<String, String> header = new HashMap<>();
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/password/update")
                .setHeaders(header)
                .setBody(updatePasswordRequestEntity)
                .enqueue(resetPasswordByOldPasswordRequestId, megaHttpCallback)
                .execute();
    }


    /**
     * need_receipt is sent as a Boolean object, not a string, which is why the map is raw; the
     * response type GetReceiptResponse matches that flag.
     */
    public static void verifyPin(String pincode, ApiCallback2<GetReceiptResponse> megaHttpCallback) {
        Map params = new HashMap<>();
        params.put("pin_code", pincode);
        params.put("need_receipt", new Boolean(true));
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/pin/verify")
                .addParams(params)
                .enqueue(verifyPinRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * Unlike updatePinByVerification, the receipt is always put under the key receipt, even when
     * null or empty, and no classifier is sent; both post to pin/update under updatePinRequestId.
     */
    public static void updatePinByReceipt(final String pincode, final String tx,
                                          final ApiCallback2<SetFirstPinResponse> httpCallback) {
        HashMap<String, String> header = new HashMap<>();
        Map params = new HashMap<>();
        params.put("receipt", tx);
        params.put("terminal", new DeviceInfo.Terminal(DeviceInfo.getModel(), DeviceInfo.getName()));
        params.put("pin_code", pincode);

        new HttpRequestExecutor.Builder<>()
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/pin/update")
                .setMethod(ApiCall.HttpMethod.POST)
                .addParams(params)
                .setHeaders(header)
                .enqueue(updatePinRequestId, httpCallback)
                .execute();
    }

    /**
     * The only method in this class that sets a certificate type, choosing the dummy one; device
     * ID and PIN go as params.
     */
    public static void applyUserCertificate(final String pincode,
                                            final ApiCallback2<CertificateResponse> megaHttpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", NetworkUtil.getDeviceId());
        params.put("pin_code", pincode);
        new HttpRequestExecutor.Builder<>()
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/mobile/cert/apply")
                .setMethod(ApiCall.HttpMethod.POST)
                .setCertType(ApiCall.CertType.CER_TYPE_DUMMY)
                .addParams(params)
                .enqueue(userCertRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * need_open_info is the string "true" because the map is String to String; both entries are
     * passed with setHeaders on a GET.
     */
    public static void getUserProfile(String userId,
                                      ApiCallback2<UserProfileResponse> megaHttpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("account_id", userId);
        params.put("need_open_info", "true");
        new HttpRequestExecutor.Builder<>()
                .setHeaders(params)
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/profile")
                .enqueue(requestUserProfile, megaHttpCallback)
                .execute();
    }

    /**
     * All four values come from the caller and none is read from UserInfo, so the caller must
     * supply the current tokens and device ID. The response is a LoginResponse, the same type
     * loginByPassword returns.
     */
    public static void refreshToken(String appId, String deviceId, String accessToken, String refreshToken,
                                    ApiCallback2<LoginResponse> megaHttpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("origin_app_id", appId);
        params.put("device_id", deviceId);
        params.put("refresh_token", refreshToken);
        params.put("access_token", accessToken);

        new HttpRequestExecutor.Builder<>()
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/token/refresh_access")
                .setMethod(ApiCall.HttpMethod.POST)
                .addParams(params)
                .enqueue(refreshTokenRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * The password argument is sent as pin_code, token as classifier and tx as receipt; none is
     * skipped when empty, unlike the optional receipts in updatePinByVerification.
     */
    public static void resetPin(final String password, final String tx, final String token,
                                final ApiCallback2<SetFirstPinResponse> commonRequestCallback) {
        HashMap<String, String> header = new HashMap<>();
        Map params = new HashMap<>();
        params.put("classifier", token);
        params.put("receipt", tx);
        params.put("terminal", new DeviceInfo.Terminal(DeviceInfo.getModel(), DeviceInfo.getName()));
        params.put("pin_code", password);

        new HttpRequestExecutor.Builder<>()
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/pin/reset")
                .setMethod(ApiCall.HttpMethod.POST)
                .addParams(params)
                .setHeaders(header)
                .enqueue(resetPinRequestId, commonRequestCallback)
                .execute();
    }

    /**
     * Shares CheckPinCodeResponse with checkPasswordExistence but sends no account ID, only the
     * empty header map.
     */
    public static void checkPinExistence(ApiCallback2<CheckPinCodeResponse> megaHttpCallback) {
        HashMap<String, String> header = new HashMap<>();
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setHeaders(header)
                .setUrl("/api/1/acc/pin/existence")
                .enqueue(checkPinCodeRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * Unlike sendVerificationCode, the fields go in the request body rather than params.
     * need_receipt is a Boolean object, so the map is raw and the response is a
     * GetReceiptResponse.
     */
    public static void verifyVerificationCode(String countryCode, String mobile,
                                              String code, String ticketClassifier,
                                              ApiCallback2<GetReceiptResponse> megaHttpCallback) {
        Map params = new HashMap<>();
        params.put("country_code", countryCode);
        params.put("mobile", mobile);
        params.put("verification_code", code);
        params.put("classifier", ticketClassifier);
        params.put("need_receipt", new Boolean(true));
        new HttpRequestExecutor.Builder<>()
                .setBody(params)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/ticket/verification_code/verify")
                .setMethod(ApiCall.HttpMethod.POST)
                .enqueue(userAuthListRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * The only call here tagged with apiBaseUrl instead of syncBaseUrl. The version code becomes a
     * string by concatenation with "", e.g. 42 becomes "42", and it travels with the package name
     * via setHeaders on a GET.
     */
    public static void checkAppUpdate(ApiCallback2<AppUpdateResponse> megaHttpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("app_version_code", AppContext.getVersionCode(AppContext.getAppContext()) + "");
        params.put("pkg_name", AppContext.getPackageName());

        new HttpRequestExecutor.Builder<>()
                .setHeaders(params)
                .setTag(ApiHosts.apiBaseUrl)
                .setUrl("/api/1/jack/version/check_update")
                .setMethod(ApiCall.HttpMethod.GET)
                .enqueue(userAuthListRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * Each ID field is put only when non-empty, so a call with only type set sends id_type plus
     * need_receipt. need_receipt is always sent, autoboxed from the boolean.
     */
    public static void verifyIdentity(String name, String type, String no, boolean
            needReceipt, ApiCallback2<GetReceiptResponse> megaHttpCallback) {
        Map params = new HashMap<>();

        if (!TextUtils.isEmpty(type)) {
            params.put("id_type", type);
        }
        if (!TextUtils.isEmpty(no)) {
            params.put("id_number", no);
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("id_name", name);
        }

        params.put("need_receipt", needReceipt);
        new HttpRequestExecutor.Builder<>()
                .setBody(params)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/identity/verify")
                .setMethod(ApiCall.HttpMethod.POST)
                .enqueue(verifyIdentityRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * The filter is optional: a null or empty type leaves the header map empty and the GET goes
     * out with no id_type.
     */
    public static void checkIdentityExistence(String type, ApiCallback2<IdentityIsExistResponse> megaHttpCallback) {
        Map<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            header.put("id_type", type);
        }
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setHeaders(header)
                .setUrl("/api/1/acc/identity/existence")
                .enqueue(checkIdentityExistRequestId, megaHttpCallback)
                .execute();
    }
}
