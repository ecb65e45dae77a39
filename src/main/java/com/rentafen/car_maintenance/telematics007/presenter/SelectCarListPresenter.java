/*
 * List presenter whose load request fetches car orders from CarSelService with the argument "2",
 * the same call BaseTelematicsPresenter.carOrders makes. Subscribing to the request and handling
 * its result are left to the BaseListRAMPresenter base.
 */
package com.rentafen.car_maintenance.telematics007.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.commonservice.car.model.CarOrderDataBean;
import com.lanrifen.commonservice.car.model.SelectOrderCarsBean;

import io.reactivex.Observable;

public class SelectCarListPresenter extends BaseListRAMPresenter<BaseListRAMView> {

    @Override
    public Observable<HttpResult<CarOrderDataBean<SelectOrderCarsBean>>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarSelService.class).carOrders("2");
    }
}
