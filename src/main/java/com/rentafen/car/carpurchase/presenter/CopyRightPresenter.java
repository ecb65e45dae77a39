/*
 * Loads the current user's car-order welfare data through the base detail presenter, which calls
 * onLoadDataHttpRequest. No view type is bound, and the class makes no other requests.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.business.common.model.OrderUserWelfareBean;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.http.HttpServiceGenerator;

import io.reactivex.Observable;

public class CopyRightPresenter extends BaseDetailPresenter {

    @Override
    public Observable<HttpResult<OrderUserWelfareBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarPurchaseService.class).bigCarOrderUserWelfare();
    }
}
