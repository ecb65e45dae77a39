package net.fennora.sytaren.system.model.imodel;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import net.fennora.sytaren.bridge.SharePlatform;
import net.fennora.sytaren.common.httpapi.request.LoginRequest;
import net.fennora.sytaren.common.httpapi.request.LoginTalkRequest;
import net.fennora.sytaren.common.httpapi.request.SmsRequest;
import net.fennora.sytaren.common.httpapi.response.LoginResponse;
import net.fennora.sytaren.common.httpapi.response.LoginResponseOnSdk;
import net.fennora.sytaren.common.httpapi.response.SmsResponse;

/** Log-in data of the personal center: SMS code, log-in requests, count-down and saving the account. */
public interface ILoginFragmentModel {
    Observable<LoginRequest> onComplete(@NonNull SharePlatform platform, int action, Map<String, String> data);

    Observable<SmsResponse> getSmsResponse(SmsRequest smsRequest);

    Observable<LoginResponseOnSdk> getLoginResponseOnSdk(LoginTalkRequest request);

    Observable<LoginResponse> getLoginResponse(@NonNull LoginRequest request);

    boolean isRequesting();

    Observable<Long> getCountDown();

    Observable<Boolean> saveLoginResponse(@NonNull LoginResponse response);

    Observable<Boolean> saveLoginResponseOnSdk(LoginResponseOnSdk response);
}
