/*
 * Exposes the controllable car list request as an observable that the caller subscribes to. It
 * does not go through the base's load hook, which returns null.
 */
package com.rentafen.car_maintenance.telematics007.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.DalvirenCarItemBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.car_maintenance.telematics007.services.Telematics007Api;
import com.rentafen.toolkit.rx.MainThread;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.List;

public class SelectConctrllableCarListPresenter extends BaseDetailPresenter<BaseDetailView> {

    public Observable<HttpResult<List<DalvirenCarItemBean>>> getCarList() {
        // The request is composed with MainThread.io() and bound to lifecycleSubject, so
        // RxLifecycle ends the stream once the DESTROY event is emitted.
        return HttpServiceGenerator.create(Telematics007Api.class).getCarList()
                .compose(MainThread.io())
                .compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY));
    }


    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        return null;
    }
}
