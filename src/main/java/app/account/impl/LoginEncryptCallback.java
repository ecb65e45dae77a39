/*
 * Handles the encryption-key reply in the login chain and sends the actual login request. It keeps
 * the manager, the caller's callback and every login argument in public final fields, which
 * LoginCallback reads later. Once the key response passes the error handler, the key and keyId go
 * with the credentials to an endpoint chosen by whether a password was given, and LoginCallback
 * handles the reply.
 */
package app.account.impl;

import app.account.api.UserAccountApi;

import android.text.TextUtils;

import app.carcontrol.session.CloudErrorHandler;
import app.network.rx.ApiCallback2;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.entity.http.response.response.EncryptInfo;
import com.pribenia.megasdk.entity.http.response.response.EncryptionResponse;

public class LoginEncryptCallback extends ApiCallback2<EncryptionResponse> {

    public final AccountManagerImpl accountManager;

    public final MegaNormalCallback callback;

    public final String password;

    public final String countryCode;

    public final String mobile;

    public final String verificationCode;

    public LoginEncryptCallback(AccountManagerImpl accountManager, MegaNormalCallback callback, String password, String countryCode, String mobile, String verificationCode) {
        this.accountManager = accountManager;
        this.callback = callback;
        this.password = password;
        this.countryCode = countryCode;
        this.mobile = mobile;
        this.verificationCode = verificationCode;
    }

    @Override
    public void done(EncryptionResponse response, MegaException e) {
        if (CloudErrorHandler.handleNormalError(response, e, AccountManagerImpl.getErrorMap(accountManager), callback)) {
            return;
        }

        // Without a password the verification-code login also registers the account.
        String uri = TextUtils.isEmpty(password) ? "/api/1/acc/login/with_register" : "/api/1/acc/login/by_mobile";
        // For example, a null or empty password picks /api/1/acc/login/with_register and "secret"
        // picks /api/1/acc/login/by_mobile. The verification code is sent either way and is null
        // for password logins.
        final EncryptInfo encryptInfo = response.encryptInfo;
        UserAccountApi.loginByPassword(uri, encryptInfo.key, encryptInfo.keyId, countryCode + "", mobile, password, verificationCode, new LoginCallback(this));
    }
}
