/*
 * Declares a login screen. It offers getters and setters for the phone number and verification
 * code, plus the argument string. It enables or disables the get-code and login buttons and shows
 * countdown text. It handles third-party login by SharePlatform, progress display, the login
 * result, saving the response, and a stored LoginRequest.
 */
package net.fennora.sytaren.system.view.sub_inter;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bridge.SharePlatform;
import net.fennora.sytaren.common.httpapi.request.LoginRequest;
import net.fennora.sytaren.system.view.inter.IClickTopLeftButton;
import net.fennora.sytaren.system.view.inter.ISetTopTitle;

public interface ILoginView extends ISetTopTitle, IClickTopLeftButton{

    @NonNull
    String getPhoneNum();

    void setPhoneNum(String phone);

    @NonNull
    String getVertifyCode();

    void setVerificationCode(String code);

    @NonNull
    String getArgument();

    boolean clickBtnGet(boolean animEnd);

    void clickBtnLogin();

    void setBtnGetCanClick();

    void setBtnGetNotClick();

    void setLoginBtnCanClick();

    void setLoginBtnNotClick();

    void setCountDown(String msg);

    void clickThridLogin(SharePlatform platform);

    void loginResult(boolean result) ;

    void showProgress();

    void hideProgress();

    void saveLoginResponse(boolean success);

    void setmLoginRequest(LoginRequest request);

    LoginRequest getmLoginRequest();
}
