/*
 * Presenter that loads an invite code as its main data and offers two more requests: an open check
 * on car orders for a business type, and posting a point-page map to the common service. Each
 * request is built from a service proxy that HttpServiceGenerator creates, then handed to the
 * inherited onCallHttpRequest with an observer.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;

import io.reactivex.Observable;

import java.util.HashMap;

public class LifeGuardUspPresenter extends BaseDetailPresenter<BaseDetailView> {

    @Override
    public Observable<HttpResult<InviteCodeBean>> onLoadDataHttpRequest() {
        // The observable is returned rather than passed to onCallHttpRequest, so when it runs is
        // up to the base presenter.
        return HttpServiceGenerator.create(CarPurchaseService.class).getInviteCode();
    }

    /**
     * The caller supplies the observer, so success and failure handling for the open check lives
     * at the call site.
     */
    public void carOrderIsOpen(int businessType, HttpResultObserver observer) {
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).carOrderIsOpenByLevel(businessType), observer);
    }


    public void pointPage(HashMap<String, Object> hashMap) {
        // Every callback only calls the HttpResultObserver defaults, so no result from this
        // request reaches the view.
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).pointPage(hashMap), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object obj, String msg) {
                super.onHttpSuccess(obj, msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                super.onHttpFail(code, msg);
            }

            @Override
            public void onNetWorkError(String message) {
                super.onNetWorkError(message);
            }
        });
    }
}
