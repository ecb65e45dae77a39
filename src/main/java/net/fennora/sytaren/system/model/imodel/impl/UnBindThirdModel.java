/*
 * Posts a request to release a third-party account binding and exposes the server's reply as an
 * Observable. Per subscription, the subscribe body runs on a new thread, builds a ReleaseThird
 * call with the given body and posts it. The listener then emits the reply and completes, or
 * reports the error, and results are observed on the Android main thread.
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
import net.fennora.sytaren.common.httpapi.api.ReleaseThird;
import net.fennora.sytaren.common.httpapi.request.ReleaseThirdReqeust;
import net.fennora.sytaren.common.httpapi.response.CommonResponse;
import net.fennora.sytaren.system.model.inter.IUnBindThirdModel;

public class UnBindThirdModel implements IUnBindThirdModel {
    @Override
    public Observable<CommonResponse> getUnBindThirdResponse(final ReleaseThirdReqeust reqeust) {
        Scheduler io = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<CommonResponse>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<CommonResponse> subscriber) {
                // An emitter already disposed before the call is built means no network request is
                // made and nothing is emitted.
                if (subscriber.isDisposed()) {
                    return;
                }
                HttpApiBase<ReleaseThirdReqeust, CommonResponse> httpApiBase = new ReleaseThird();
                httpApiBase.setBody(reqeust);
                httpApiBase.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response, String rawMessage) {
                        // RxJava rejects null items in onNext, so a missing reply body is replaced
                        // by an empty CommonResponse, and subscribers always receive a non-null
                        // object.
                        if (response == null) {
                            response = new CommonResponse();
                        }
                        subscriber.onNext(response);
                        subscriber.onComplete();
                    }

                    @Override
                    public void onFailure(Throwable throwable, String rawMessage) {
                        // Failure is forwarded only while the subscriber is undisposed.
                        subscriber.tryOnError(throwable);
                    }
                });
                // Each subscription posts the request anew, because the API object is created
                // inside subscribe.
                httpApiBase.post();
            }
        }).subscribeOn(io).observeOn(AndroidSchedulers.mainThread());
    }
}
