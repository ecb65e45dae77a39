package com.rentafen.car.telematics.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.car.carpurchase.bean.CarOrderDataBean;
import com.rentafen.car.carpurchase.services.CarOrderApi;

import io.reactivex.Observable;

/**
 * Presenter of the order-car picker: its one load is the user's car orders, in a single page.
 */
public class SelectOrderCarPresenter extends BaseListRAMPresenter<BaseListRAMView> {

    @Override
    public Observable<HttpResult<CarOrderDataBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarOrderApi.class).getCarOrders();
    }
}
