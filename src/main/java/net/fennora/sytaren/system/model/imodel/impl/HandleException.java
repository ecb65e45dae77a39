/*
 * Turns HTTP call outcomes into RxJava streams: one method reduces a JSON HTTP error to its
 * numeric code, and the other sends a third-party bind request built from an action and a request
 * body. Both run their work on a new thread for each subscription and deliver results on the
 * Android main thread. On a successful bind, the user, reward and third-party details are stored
 * through Accounts before the response is emitted, so subscribers see the stored state already
 * updated.
 */
package net.fennora.sytaren.system.model.imodel.impl;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.BindThird;
import net.fennora.sytaren.common.httpapi.request.BaseRequest;
import net.fennora.sytaren.common.httpapi.request.BindThirdRequest;
import net.fennora.sytaren.common.httpapi.response.BindThirdResponse;
import net.fennora.sytaren.common.httpapi.response.UserInfoEntity;
import net.fennora.sytaren.system.model.inter.IHandleException;
import net.fennora.sytaren.utils.Accounts;

public class HandleException<T> implements IHandleException {
    @Override
    public Observable<Integer> onHandException(final Throwable throwable) {
        Scheduler rxThreadPool = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) {
                // The work is skipped if the subscriber disposed before this body ran.
                if (!emitter.isDisposed()) {
                    if (throwable instanceof HttpApiBase.JsonHttpResponseException) {
                        // Appending an empty string lets parseInt take whatever type getCode
                        // returns; a non-numeric code throws here, and Observable.create passes
                        // that to the subscriber as an error.
                        final int code = Integer.parseInt(((HttpApiBase.JsonHttpResponseException) throwable).getCode() + "");
                        emitter.onNext(code);
                        emitter.onComplete();
                    } else {
                        // Any other throwable is passed through unchanged as the stream's error,
                        // so only JSON HTTP errors produce a code.
                        emitter.onError(throwable);
                    }
                }
            }
        }).subscribeOn(rxThreadPool)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<T> onHandException(Integer action, BaseRequest request) {
        Scheduler rxThreadPool = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> subscriber) {
                if (!subscriber.isDisposed()) {
                    HttpApiBase<BindThirdRequest, BindThirdResponse> bindThirdApi = new BindThird(action);
                    bindThirdApi.setBody(request);
                    bindThirdApi.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<T>() {
                        @Override
                        public void onSuccess(T data, String msg) {
                            // This cast needs T to be BindThirdResponse; any other type fails here
                            // with a ClassCastException.
                            UserInfoEntity userInfoEntity = ((BindThirdResponse) data).getUser_info();
                            Accounts.saveUserInfo(userInfoEntity);
                            Accounts.saveUserRewardInfo(((BindThirdResponse) data).getUser_reward_info(), 5);
                            Accounts.saveUserThirdPartyInfo(((BindThirdResponse) data).getUser_third_party_info());
                            subscriber.onNext(data);
                            subscriber.onComplete();
                        }

                        @Override
                        public void onFailure(Throwable throwable, String s) {
                            // tryOnError does not forward the error to RxJava's global handler
                            // when the subscriber is already disposed.
                            subscriber.tryOnError(throwable);
                        }
                    });
                    // The listener is attached before posting so that the response has a handler.
                    bindThirdApi.post();
                }
            }
        }).subscribeOn(rxThreadPool)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
