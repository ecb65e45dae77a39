/*
 * Holds process-wide session handling for login and access-token events: a set of security
 * listeners for login expiry and PIN-code verification, and a set of token-refresh listeners. Both
 * are reached through the single instance in SessionHolder. CloudErrorHandler calls the notify
 * methods when a response carries a special result code. The check methods run before an API call.
 * When the user is not logged in, or no local certificate exists, they fail the callback with a
 * MegaException and return true so the caller stops. When SdkConfig selects a local user account,
 * token refresh is done here through UserAccountApi instead of by listeners.
 */
package app.carcontrol.session;

import app.account.api.UserAccountApi;
import app.account.impl.LogoutHelper;
import app.config.SdkConfig;
import app.config.cert.CertificateFiles;
import app.network.rx.ApiCallback2;
import app.util.AppContext;

import com.pribenia.megasdk.R;
import com.pribenia.megasdk.api.account.callback.MegaRefreshAccessTokenListener;
import com.pribenia.megasdk.api.account.callback.MegaSecurityCheckListener;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.entity.http.response.UserInfo;
import com.pribenia.megasdk.entity.http.response.response.LoginResponse;
import com.pribenia.megasdk.utils.NetworkUtil;
import com.pribenia.megasdk.utils.logger.LogUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 功能：健全账户系统（登录安全及token管理）
 */
public class SessionManager {

    /**
     * HashSet membership means adding the same listener twice registers it once, and removal
     * relies on the listener's equals.
     */
    private Set<MegaSecurityCheckListener> securityListeners = new HashSet<>();
    private Set<MegaRefreshAccessTokenListener> refreshListeners = new HashSet<>();

    public void addSecurityCheckListener(MegaSecurityCheckListener megaSecurityCheckListener) {
        if (megaSecurityCheckListener == null) {
            return;
        }
        if (this.securityListeners == null) {
            this.securityListeners = new HashSet<>();
        }
        this.securityListeners.add(megaSecurityCheckListener);
    }

    public static class SessionHolder{
        /**
         * Created when SessionHolder is first initialized, which the JVM does once, on the first
         * getInstance call.
         */
        private static SessionManager INSTANCE = new SessionManager();

        private SessionHolder() {}

        public static SessionManager getInstance(){
            return INSTANCE;
        }
    }

    public boolean removeSecurityCheckListener(MegaSecurityCheckListener megaSecurityCheckListener) {
        if (securityListeners == null || securityListeners.isEmpty()) {
            return false;
        }
        return securityListeners.remove(megaSecurityCheckListener);
    }

    public void notifyLoginExpired() {
        if (securityListeners == null || securityListeners.isEmpty()) {
            return;
        }
        // Logout runs before listeners are told, and it runs only when at least one security
        // listener is registered, because the empty check returns first.
        LogoutHelper.logout();
        for (MegaSecurityCheckListener listener : securityListeners) {
            listener.onLoginExpired();
        }
    }

    public void notifyNeedRefreshAccessToken() {
        // With a local user account the refresh request is sent directly, and registered refresh
        // listeners are not notified.
        if (SdkConfig.isUseLocalUserAccount()) {
            refreshUserSession();
            return;
        }
        if (refreshListeners == null || refreshListeners.isEmpty()) {
            return;
        }
        for (MegaRefreshAccessTokenListener listener : refreshListeners) {
            listener.onNeedRefreshAccessToken();
        }
    }

    public void notifyVerifyPinCode() {
        if (securityListeners == null || securityListeners.isEmpty()) {
            return;
        }
        for (MegaSecurityCheckListener listener : securityListeners) {
            listener.onVerifyPinCode();
        }
    }

    public void addRefreshAccessTokenListener(MegaRefreshAccessTokenListener megaRefreshAccessTokenListener) {
        if (megaRefreshAccessTokenListener == null) {
            return;
        }
        if (this.refreshListeners == null) {
            this.refreshListeners = new HashSet<>();
        }
        this.refreshListeners.add(megaRefreshAccessTokenListener);
    }

    public boolean removeRefreshAccessTokenListener(MegaRefreshAccessTokenListener megaRefreshAccessTokenListener) {
        if (refreshListeners == null || refreshListeners.isEmpty()) {
            return false;
        }
        return refreshListeners.remove(megaRefreshAccessTokenListener);
    }


    private void refreshUserSession() {
        // Sends the stored access and refresh tokens from UserInfo. The result arrives later in
        // the callback below.
        UserAccountApi.refreshToken(SdkConfig.getAppId(), NetworkUtil.getNetworkInfo(), UserInfo.getInstance().accessToken,
                UserInfo.getInstance().refreshToken, new ApiCallback2<LoginResponse>() {
                    @Override
                    public void done(LoginResponse loginResponse, MegaException megaException) {
                        // An exception, a null response or an unsuccessful response all end in
                        // notifyLoginExpired, which in turn logs out when security listeners
                        // exist.
                        if (megaException != null) {
                            LogUtil.d(megaException.toString());
                            SessionManager.getInstance().notifyLoginExpired();
                            return;
                        }
                        if (loginResponse == null) {
                            SessionManager.getInstance().notifyLoginExpired();
                            return;
                        }

                        if (loginResponse.isSuccess() && loginResponse.accountInfo != null) {
                            // Success needs accountInfo to be present, and the new account data is
                            // stored in UserInfo for later requests.
                            UserInfo.getInstance().addUser(loginResponse.accountInfo);
                        } else {
                            SessionManager.getInstance().notifyLoginExpired();
                        }
                    }
                });
    }

    public static SessionManager getInstance() {
        return SessionHolder.getInstance();
    }

    public <T extends MegaNormalCallback> boolean checkPinCodeForNormal(T callback) {
        return checkPinCodeRequired(null, callback);
    }

    public <R extends MegaResponseCallback, N extends MegaNormalCallback>
    boolean checkLoginStatus(final R mrCallback, final N mnCallback) {
        // Returns true when the user is not logged in, after notifying whichever of the two
        // callbacks is non-null.
        if (SessionManager.getInstance().notifyIfNotLoggedIn(mrCallback, mnCallback)) {
            return true;
        }
        return false;
    }

    public <T extends MegaResponseCallback> boolean checkPinCodeForNormal(T callback) {
        return checkPinCodeRequired(callback, null);
    }

    /**
     * Login is checked before the certificate, so a logged-out user gets error 1000330, not the
     * PIN-code error.
     */
    public <T extends MegaResponseCallback, N extends MegaNormalCallback> boolean checkPinCodeRequired(T mrCallback, N mnCallback) {
        if (notifyIfNotLoggedIn(mrCallback, mnCallback)) return true;

        // A local certificate lets the call proceed, and false means no callback was invoked.
        if (CertificateFiles.hasLocalCertificate()) return false;

        MegaException megaException = new MegaException(1000060,
                AppContext.getContext().getString(R.string.pincode_verify_required));

        // The normal callback takes precedence; the response callback is used only when no normal
        // callback was given.
        if (mnCallback != null) {
            mnCallback.done(megaException);
        } else {
            mrCallback.done(null, megaException);
        }

        // Security listeners are asked to verify the PIN code after the caller has already
        // received error 1000060.
        notifyVerifyPinCode();

        return true;
    }

    public <T extends MegaNormalCallback> boolean checkLoginForNormal(T callback) {
        return notifyIfNotLoggedIn(null, callback);
    }

    public <T extends MegaResponseCallback> boolean checkLoginForNormal(T callback) {
        return notifyIfNotLoggedIn(callback, null);
    }

    public <T extends MegaResponseCallback, N extends MegaNormalCallback> boolean notifyIfNotLoggedIn(T mrCallback, N mnCallback) {
        if (UserInfo.getInstance().isLogin()) {
            return false;
        }
        LogUtil.i("app_illegal_car:user_not_login__please_login_first");
        String msg = AppContext.getContext().getString(R.string.app_illegal_call) + AppContext.getContext().getString(R.string.user_not_login);
        MegaException megaException = new MegaException(1000330, msg);
        // Unlike the other helpers, both callbacks are completed here when both are non-null.
        if (mnCallback != null) {
            mnCallback.done(megaException);
        }
        if (mrCallback != null) {
            mrCallback.done(null, megaException);
        }

        // True means the callback has already been failed, and the caller must not continue the
        // request.
        return true;
    }

}
