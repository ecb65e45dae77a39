package net.fennora.sytaren.system.model.imodel.impl;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.ConnectException;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.MessageCenterDetailHttp;
import net.fennora.sytaren.common.httpapi.api.MessageCenterNotReadlHttp;
import net.fennora.sytaren.common.httpapi.request.MessageCenterNotReadRequest;
import net.fennora.sytaren.common.httpapi.request.MessageCenterRequest;
import net.fennora.sytaren.common.httpapi.response.MessageCenterNotReadResponse;
import net.fennora.sytaren.common.httpapi.response.MessageCenterResponse;
import net.fennora.sytaren.system.dao.MessageCenterConstant;
import net.fennora.sytaren.system.model.imodel.IMessageModel;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

/**
 * 消息中心
 */

public class MessageCenterModel implements IMessageModel {
    /**
     * Fetches message pages and unread counts. These observables are not moved to the main thread,
     * so callers receive results on a background thread.
     */
    public static final String TAG = "MessageCenterModel";

    @Override
    public Observable<MessageCenterResponse> getMessageCenterResponse(final int pageId) {
        Scheduler io = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<MessageCenterResponse>() {

            @Override
            public void subscribe(@NonNull final ObservableEmitter<MessageCenterResponse> subscriber) {
                if (subscriber.isDisposed()) {
                    return;
                }
                if (!NetUtils.isOpenNetWork(MainApplication.getInstance())) {
                    subscriber.onError(new ConnectException());
                    return;
                }
                MessageCenterRequest request = new MessageCenterRequest();
                request.setPage(pageId);
                request.setSize(20);
                request.setType(MessageCenterConstant.MESSAGE_CENTER_TYPE);
                HttpApiBase<MessageCenterRequest, MessageCenterResponse> httpApiBase = new MessageCenterDetailHttp();
                httpApiBase.setBody(request);
                httpApiBase.setOnJsonHttpResponseListener(new HttpApiBase
                        .JsonHttpResponseListener<MessageCenterResponse>() {
                    @Override
                    public void onSuccess(MessageCenterResponse obj, String rawMessage) {
                        // Success is emitted without checking for disposal, unlike the login
                        // model.
                        subscriber.onNext(obj);
                        subscriber.onComplete();
                    }

                    @Override
                    public void onFailure(@NonNull Throwable throwable, String rawMessage) {
                        subscriber.tryOnError(throwable);
                        L.d(TAG, "throwable : " + throwable.getMessage());
                        L.d(TAG, "onFailure : " + rawMessage);
                    }
                });
                httpApiBase.post();
            }
        }).subscribeOn(Schedulers.newThread()).subscribeOn(io);
    }

    @Override
    public Observable<MessageCenterNotReadResponse> getMessageCenterNumResponse(final long lastNewsId) {
        Scheduler io = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<MessageCenterNotReadResponse>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<MessageCenterNotReadResponse> subscriber) {
                if (subscriber.isDisposed()) {
                    return;
                }
                if (!NetUtils.isOpenNetWork(MainApplication.getInstance())) {
                    subscriber.onError(new ConnectException());
                    return;
                }
                MessageCenterNotReadRequest request = new MessageCenterNotReadRequest();
                request.setType(MessageCenterConstant.MESSAGE_CENTER_TYPE);
                request.setLastNewsId(lastNewsId);
                request.setLastCheckTime(String.valueOf(SpUtil.getLong(MainApplication.getInstance(), "last_pull_message_time", 0L)));
                HttpApiBase<MessageCenterRequest, MessageCenterResponse> httpApiBase = new MessageCenterNotReadlHttp();
                httpApiBase.setBody(request);
                httpApiBase.setOnJsonHttpResponseListener(new HttpApiBase
                        .JsonHttpResponseListener<MessageCenterNotReadResponse>() {
                    @Override
                    public void onSuccess(MessageCenterNotReadResponse obj, String rawMessage) {
                        // The emitter is a final non-null parameter, so these null checks never
                        // skip anything.
                        if (subscriber != null) {
                            subscriber.onNext(obj);
                            subscriber.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Throwable throwable, String rawMessage) {
                        if (subscriber != null) {
                            subscriber.tryOnError(throwable);
                            L.d(TAG, "throwable : " + throwable.getMessage());
                            L.d(TAG, "onFailure : " + rawMessage);
                        }
                    }
                });
                httpApiBase.post();
            }
        }).subscribeOn(Schedulers.newThread()).subscribeOn(io);
    }
}
