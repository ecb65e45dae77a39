/*
 * Builds the login screen's data flow as RxJava Observables. It turns a third-party platform
 * result map into a LoginRequest, posts SMS, SDK-login and login requests through HttpApiBase, and
 * writes a successful login reply into local account storage. Each method except getCountDown runs
 * its subscribe body on a thread from Schedulers.newThread() and delivers results on the Android
 * main thread. The two login methods share the mIsRequesting flag, which isRequesting() reads, and
 * on failure they call back the optional ICounterListener. By their types, getLoginResponse
 * produces what saveLoginResponse takes, and getLoginResponseOnSdk produces what
 * saveLoginResponseOnSdk takes.
 */
package net.fennora.sytaren.system.model.imodel.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.amap3d.database.FootMarkUiHelper;
import net.fennora.sytaren.bridge.HttpSyncBridge;
import net.fennora.sytaren.bridge.SharePlatform;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.Login;
import net.fennora.sytaren.common.httpapi.api.LoginOnSdk;
import net.fennora.sytaren.common.httpapi.api.SendSmsPassrod;
import net.fennora.sytaren.common.httpapi.model.UserDestinationsEntity;
import net.fennora.sytaren.common.httpapi.model.UserSettingsEntity;
import net.fennora.sytaren.common.httpapi.request.LoginRequest;
import net.fennora.sytaren.common.httpapi.request.LoginResponseUser;
import net.fennora.sytaren.common.httpapi.request.LoginTalkRequest;
import net.fennora.sytaren.common.httpapi.request.SmsRequest;
import net.fennora.sytaren.common.httpapi.response.LoginResponse;
import net.fennora.sytaren.common.httpapi.response.LoginResponseOnSdk;
import net.fennora.sytaren.common.httpapi.response.SmsResponse;
import net.fennora.sytaren.common.httpapi.response.UserFavoritesEntity;
import net.fennora.sytaren.common.httpapi.response.UserInfoEntity;
import net.fennora.sytaren.common.httpapi.response.UserRemindEntity;
import net.fennora.sytaren.system.model.imodel.ILoginFragmentModel;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class LoginFragmentModel implements ILoginFragmentModel {
    private static final String TAG = "LoginFragmentModel";
    /**
     * Context used only to read the stored token before each login request.
     */
    private final Context baseActivity;
    /**
     * Shared by both login methods, so a login started while another is pending writes the same
     * flag.
     */
    private boolean mIsRequesting;

    /**
     * Optional; when it is null, login failures skip the resumeCounter call.
     */
    public void setICounterListener(ICounterListener ICounterListener) {
        mICounterListener = ICounterListener;
    }

    private ICounterListener mICounterListener;

    public LoginFragmentModel(Context baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public Observable<LoginRequest> onComplete(@NonNull final SharePlatform platform, int action,
                                               @Nullable final Map<String, String> res) {
        // Each subscription gets its own new thread for the subscribe body, and observeOn switches
        // the emitted items to the main thread.
        Scheduler io = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<LoginRequest>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LoginRequest> subscriber) {
                // A null map yields neither an item nor onComplete, so a subscriber waiting for
                // termination gets no signal.
                if (subscriber.isDisposed() || res == null) return;
                LoginRequest request = new LoginRequest();
                request.setLogin_type(platform.typeName());
                // The keys uid, unionid, name, gender and iconurl are read from the platform
                // result map; a missing key leaves that request field null.
                request.setThird_id(res.get("uid"));
                request.setUnion_id(res.get("unionid"));
                request.setThird_nick_name(res.get("name"));
                request.setThird_gender(res.get("gender"));
                request.setThird_avatar(res.get("iconurl"));
                subscriber.onNext(request);
                subscriber.onComplete();
            }
        }).subscribeOn(io).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts an SMS request. Success is forwarded only while the subscriber is undisposed. Failure
     * is forwarded as onError only while the subscriber is undisposed, too.
     */
    @Override
    public Observable<SmsResponse> getSmsResponse(final SmsRequest smsRequest) {
        Scheduler io = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<SmsResponse>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<SmsResponse> subscriber) {
                // A new API object is created per subscription, so subscribing again posts the SMS
                // request again.
                HttpApiBase<SmsRequest, SmsResponse> api = new SendSmsPassrod();
                api.setBody(smsRequest);
                api.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<SmsResponse>() {
                    @Override
                    public void onSuccess(SmsResponse response, String rawMessage) {
                        if (!subscriber.isDisposed()) {
                            subscriber.onNext(response);
                            subscriber.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String rawMessage) {
                        L.d(TAG, "onFailure : " + rawMessage);
                        subscriber.tryOnError(throwable);
                    }
                });
                api.post();
            }
        }).subscribeOn(io).observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<LoginResponseOnSdk> getLoginResponseOnSdk(final LoginTalkRequest request) {
        Scheduler io = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<LoginResponseOnSdk>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<LoginResponseOnSdk> subscriber) {
                // A stored non-empty token counts as already logged in, so the request is skipped
                // and the Observable emits nothing and never terminates.
                if (!TextUtils.isEmpty(Accounts.getToken(baseActivity))) {
                    return;
                }
                L.p(TAG, "getLoginResponse");
                HttpApiBase<LoginTalkRequest, LoginResponseOnSdk> api = new LoginOnSdk();
                L.d(TAG, "login send request:" + request.toString());
                // Raised before the post so that isRequesting() reports true while the request is
                // in flight.
                mIsRequesting = true;
                api.setBody(request);
                api.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<LoginResponseOnSdk>() {
                    @Override
                    public void onSuccess(LoginResponseOnSdk response, String rawMessage) {
                        // The flag is cleared only inside this branch, after the item and
                        // completion have been delivered.
                        if (!subscriber.isDisposed()) {
                            subscriber.onNext(response);
                            subscriber.onComplete();
                            mIsRequesting = false;
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String rawMessage) {
                        subscriber.tryOnError(throwable);
                        // Lets the screen restart its counter after a failed login, whether or not
                        // the error reached a subscriber.
                        if (mICounterListener != null) {
                            mICounterListener.resumeCounter();
                        }
                        mIsRequesting = false;
                    }
                });
                api.post();
            }
        }).subscribeOn(io).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<LoginResponse> getLoginResponse(@NonNull final LoginRequest request) {
        Scheduler io = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<LoginResponse>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<LoginResponse> subscriber) {
                if (!TextUtils.isEmpty(Accounts.getToken(baseActivity))) {
                    return;
                }
                L.p(TAG, "getLoginResponse");
                HttpApiBase<LoginRequest, LoginResponse> api = new Login();
                // Data collected while logged out is attached to the login body so the server
                // receives it with the login. A null or empty list leaves the caller's field as it
                // was: three pending settings replace user_settings, while zero leave it
                // untouched.
                List<UserSettingsEntity> noLoginWaitSyncUserSettings = HttpSyncBridge.getImpl().getNoLoginWaitSyncUserSettings();
                if (noLoginWaitSyncUserSettings != null && !noLoginWaitSyncUserSettings.isEmpty()) {
                    request.setUser_settings(noLoginWaitSyncUserSettings);
                }
                List<UserDestinationsEntity> noLoginWaitSyncUserDestinations = HttpSyncBridge.getImpl().getNoLoginWaitSyncUserDestinations();
                if (noLoginWaitSyncUserDestinations != null && !noLoginWaitSyncUserDestinations.isEmpty()) {
                    request.setUser_destinations(noLoginWaitSyncUserDestinations);
                }
                List<UserRemindEntity> noLoginWaitSyncUserRemind = HttpSyncBridge.getImpl().getNoLoginWaitSyncUserRemind();
                if (noLoginWaitSyncUserRemind != null && !noLoginWaitSyncUserRemind.isEmpty()) {
                    request.setUser_remind(noLoginWaitSyncUserRemind);
                }
                List<UserFavoritesEntity> noLoginWaitSyncUserFavorites = HttpSyncBridge.getImpl().getNoLoginWaitSyncUserFavorites();
                if (noLoginWaitSyncUserFavorites != null && !noLoginWaitSyncUserFavorites.isEmpty()) {
                    request.setUser_favorites(noLoginWaitSyncUserFavorites);
                }
                L.d(TAG, "login send request:" + request.toString());
                // Raised before the post so that isRequesting() reports true while the login is in
                // flight.
                mIsRequesting = true;
                api.setBody(request);
                api.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response, String rawMessage) {
                        if (!subscriber.isDisposed()) {
                            subscriber.onNext(response);
                            subscriber.onComplete();
                            mIsRequesting = false;
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String rawMessage) {
                        // The flag is cleared on failure even when the subscriber was already
                        // disposed.
                        subscriber.tryOnError(throwable);
                        if (mICounterListener != null) {
                            mICounterListener.resumeCounter();
                        }
                        mIsRequesting = false;
                    }
                });
                api.post();
            }
        }).subscribeOn(io).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean isRequesting() {
        return mIsRequesting;
    }

    @Override
    public Observable<Long> getCountDown() {
        // Emits 0, 1, 2 and so on, one value per second on RxJava's computation scheduler, and
        // never completes, so the caller has to dispose it. After three seconds the ticks 0, 1 and
        // 2 have arrived.
        return Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> saveLoginResponse(@NonNull final LoginResponse response) {
        Scheduler io = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> subscriber) {
                // On a disposed emitter the false item is not delivered; only the branch below
                // writes anything.
                if (subscriber.isDisposed()) {
                    subscriber.onNext(false);
                } else {
                    Application application = MainApplication.getInstance();
                    // Footmark state is reset before the new account's values, including the total
                    // distance, are written.
                    FootMarkUiHelper.resetAllField();
                    // Once the token is stored, both login methods above skip any later request.
                    Accounts.setToken(application, response.getToken());
                    HttpSyncBridge.getImpl().saveLoginSuccessData(response);
                    // The sign-in value is stored in shared preferences under the key sign.
                    SpUtil.put(application, "sign", response.getSign_in());
                    UserInfoEntity user_info = response.getUser_info();
                    if (user_info != null) {
                        Accounts.saveUserInfo(user_info);
                    }
                    // Called even when user_info is null; the helper then leaves the distance
                    // untouched.
                    saveFootMarkDistance(user_info);
                    // Stored as the response returns it, whether or not third-party info is
                    // present.
                    Accounts.saveUserThirdPartyInfo(response.getUser_third_party_info());
                    subscriber.onNext(true);
                }
                // Completion is signalled in both branches.
                subscriber.onComplete();
            }
        }).subscribeOn(io).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> saveLoginResponseOnSdk(final LoginResponseOnSdk response) {
        Scheduler io = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> subscriber) {
                if (subscriber.isDisposed()) {
                    subscriber.onNext(false);
                } else {
                    Application application = MainApplication.getInstance();
                    FootMarkUiHelper.resetAllField();
                    // The token is written below even when it is empty or null.
                    String token = response.getToken();
                    // the token itself is not written to the log
                    L.d(TAG, "login return token : " + (TextUtils.isEmpty(token) ? "empty" : "***"));
                    // The user id, the sync data and the user info are stored only when the
                    // response carries a user.
                    if (response.getUser() != null) {
                        Accounts.putUserId(application, response.getUser().getUser_id());
                    }
                    Accounts.setToken(application, token);
                    LoginResponseUser user_info = response.getUser();
                    if (user_info != null) {
                        HttpSyncBridge.getImpl().saveLoginSuccessDataOnSdk(response);
                        Accounts.saveUserInfo(user_info);
                    }
                    // Passes null as the third-party info, because this response type has none to
                    // save.
                    Accounts.saveUserThirdPartyInfo(null);
                    subscriber.onNext(true);
                }
                subscriber.onComplete();
            }
        }).subscribeOn(io).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Parses total_distance into the static FootMarkUiHelper field, so "12.5" becomes 12.5f. A
     * null user or an empty string skips the parse. An unparsable value is logged and leaves the
     * field as resetAllField left it.
     */
    private void saveFootMarkDistance(@Nullable UserInfoEntity userInfo) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getTotal_distance())) {
            try {
                FootMarkUiHelper.totalNavigationDistance = Float.parseFloat(userInfo.getTotal_distance());
            } catch (NumberFormatException e) {
                L.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Implemented by the screen so it is told when a login request fails.
     */
    public interface ICounterListener {
        void resumeCounter();
    }
}
