/*
 * Handles the login reply, the last step of the chain started by LoginEncryptCallback. It takes
 * the manager, the caller's callback and the typed mobile number from that object. After the error
 * handler lets a successful result through, the number replaces accountInfo.mobile, the account is
 * stored, and the certificate check reports to the caller.
 */
package app.account.impl;

import android.text.TextUtils;

import app.carcontrol.session.CloudErrorHandler;
import app.network.rx.ApiCallback2;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.entity.http.response.response.LoginResponse;

public class LoginCallback extends ApiCallback2<LoginResponse> {

    public final LoginEncryptCallback encryptCallback;

    public LoginCallback(LoginEncryptCallback encryptCallback) {
        this.encryptCallback = encryptCallback;
    }

    @Override
    public void done(LoginResponse result, MegaException e) {
        if (CloudErrorHandler.handleNormalError(result, e, AccountManagerImpl.getErrorMap(encryptCallback.accountManager), encryptCallback.callback)) {
            return;
        }

        if (result.isSuccess()) {
            // For example, " 123 " is stored as "123", and a null or empty mobile becomes "".
            String mobileNumber = TextUtils.isEmpty(encryptCallback.mobile) ? "" : encryptCallback.mobile.trim();
            result.accountInfo.mobile = mobileNumber;
            AccountManagerImpl.addAccountInfo(encryptCallback.accountManager, result.accountInfo);
            AccountManagerImpl.checkSslCertFor(encryptCallback.accountManager, encryptCallback.callback);
        }

    }
}
