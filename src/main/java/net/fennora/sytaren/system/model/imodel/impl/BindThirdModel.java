/*
 * Sends a bind-third-party request and exposes the result as an Observable that delivers on the
 * Android main thread. Subscribing builds a BindThird call for the given action, posts it, and
 * waits on its listener. On success the listener reads the stored nick name, avatar and gender
 * from shared preferences, saves the returned user info, raises a change notification for each of
 * those fields that differs from the response, saves the third-party and reward info through
 * Accounts, then emits the response and completes. On failure the error is forwarded unless the
 * subscriber has already disposed.
 */
package net.fennora.sytaren.system.model.imodel.impl;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.BindThird;
import net.fennora.sytaren.common.httpapi.request.BindThirdRequest;
import net.fennora.sytaren.common.httpapi.response.BindThirdResponse;
import net.fennora.sytaren.common.httpapi.response.UserInfoEntity;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.system.model.inter.IBindThird;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.SpUtil;

public class BindThirdModel implements IBindThird {
    @Override
    public Observable<BindThirdResponse> getHttpResponse(Integer action, BindThirdRequest bindThirdRequest) {
        // A new thread is created for each subscription, so the subscribe block and request.post()
        // run off the main thread; observeOn then moves emissions back to the main thread.
        Scheduler rxThreadPool = Schedulers.newThread();
        return Observable.create((ObservableEmitter<BindThirdResponse> subscriber) -> {
            // Skips the network call entirely when the subscriber disposed before the new thread
            // started.
            if (!subscriber.isDisposed()) {
                HttpApiBase<BindThirdRequest, BindThirdResponse> request = new BindThird(action);
                request.setBody(bindThirdRequest);
                request.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<BindThirdResponse>() {
                    @Override
                    public void onSuccess(@NonNull BindThirdResponse bindThirdResponse, String msg) {
                        UserInfoEntity userInfoEntity = bindThirdResponse.getUser_info();
                        // Stored values default to an empty string, so the equals calls below
                        // cannot throw. A missing stored value compares unequal to anything the
                        // server returns except an empty string, null included.
                        final String nick_name = SpUtil.getString(MainApplication.getInstance(), "nick_name", "");
                        final String avatar = SpUtil.getString(MainApplication.getInstance(), "avatar", "");
                        final String gender = SpUtil.getString(MainApplication.getInstance(), "gender", "");
                        Accounts.saveUserInfo(bindThirdResponse.getUser_info());
                        // Notifications are raised only when the response carries user info. Each
                        // differing field sends its own code as written (nick name 1, avatar 0,
                        // gender 6), and equal values send nothing.
                        if (userInfoEntity != null) {
                            if (!nick_name.equals(userInfoEntity.getNick_name())) {
                                PersonalInfoChangeManager.get().notifyChange(1);
                            }
                            if (!avatar.equals(userInfoEntity.getUser_avatar())) {
                                PersonalInfoChangeManager.get().notifyChange(0);
                            }
                            if (!gender.equals(userInfoEntity.getGender())) {
                                PersonalInfoChangeManager.get().notifyChange(6);
                            }
                        }
                        Accounts.saveUserThirdPartyInfo(bindThirdResponse.getUser_third_party_info());
                        Accounts.saveUserRewardInfo(bindThirdResponse.getUser_reward_info(), 5);
                        // Emission comes after every Accounts call in this listener.
                        subscriber.onNext(bindThirdResponse);
                        subscriber.onComplete();
                    }

                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        if (!subscriber.isDisposed()) {
                            subscriber.onError(throwable);
                        }
                    }
                });
                request.post();
            }
        }).subscribeOn(rxThreadPool)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
