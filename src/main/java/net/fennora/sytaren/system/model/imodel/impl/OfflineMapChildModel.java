/*
 * Turns a status and a completion code into a new OfflineMapChildBean, emitted once and then
 * completed. The work subscribes on a fresh thread from Schedulers.newThread(). There is no
 * observeOn here, so the subscriber receives the bean on that thread unless the caller adds one.
 */
package net.fennora.sytaren.system.model.imodel.impl;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import net.fennora.sytaren.system.model.OfflineMapChildBean;
import net.fennora.sytaren.system.model.imodel.IOfflineMapChildModel;

public class OfflineMapChildModel implements IOfflineMapChildModel {
    @Override
    public Observable<OfflineMapChildBean> notifyByMain(final int status, final int completeCode) {
        Scheduler io = Schedulers.newThread();
        return Observable.create(new ObservableOnSubscribe<OfflineMapChildBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OfflineMapChildBean> subscriber) {
                // Each subscription builds its own bean, so resubscribing never shares an
                // instance.
                OfflineMapChildBean offlineMapChildBean = new OfflineMapChildBean();
                offlineMapChildBean.setStatus(status);
                offlineMapChildBean.setCompleteCode(completeCode);
                subscriber.onNext(offlineMapChildBean);
                subscriber.onComplete();
            }
        }).subscribeOn(io);
    }
}
