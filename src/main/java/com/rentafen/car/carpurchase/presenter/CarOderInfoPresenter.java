/*
 * Supplies the default load request for a generic detail view: CarPurchaseService's user invite
 * info, typed as CarInviteInfo, with no parameters and no other calls.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.bean.CarInviteInfo;
import com.lanrifen.common.http.HttpServiceGenerator;

import io.reactivex.Observable;

public class CarOderInfoPresenter extends BaseDetailPresenter<BaseDetailView> {


    @Override
    public Observable<HttpResult<CarInviteInfo>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarPurchaseService.class).getUserInviteInfo();
    }

}
