/*
 * Serves an interaction screen. The base detail presenter loads an invite code, and carOrderIsOpen
 * asks whether car ordering is open for an activity level, with the caller's observer getting the
 * answer. pointPage reports a points event and passes nothing to the view.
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

public class IntelligentInteractionPresenter extends BaseDetailPresenter<BaseDetailView> {

    public void carOrderIsOpen(int activityLevel, HttpResultObserver observer) {
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).carOrderIsOpenByLevel(activityLevel), observer);
    }

    @Override
    public Observable<HttpResult<InviteCodeBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarPurchaseService.class).getInviteCode();

    }

    /*
    积分上报
     */
    public void pointPage(HashMap<String, Object> body) {
        // The map goes to the service as it is, without JsonUtil.generateBody. Each callback below
        // only passes on to the base HttpResultObserver handling.
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).pointPage(body),
                new HttpResultObserver() {
                    @Override
                    public void onHttpSuccess(Object data, String msg) {
                        super.onHttpSuccess(data, msg);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        super.onHttpFail(code, msg);
                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        super.onNetWorkError(errMsg);
                    }
                });
    }
}
