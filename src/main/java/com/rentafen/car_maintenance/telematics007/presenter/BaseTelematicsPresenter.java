/*
 * Generic detail presenter for telematics maintenance views that adds the user's car order count
 * to the controllable cars held by CarHomeControlImpl. carOrders fetches orders through
 * CarSelService with the argument "2", stores their count in orderSize and then calls
 * onOrderListSucceed on the view. getAllSize therefore includes the orders only once that callback
 * has fired.
 */
package com.rentafen.car_maintenance.telematics007.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.commonservice.car.model.CarOrderDataBean;
import com.lanrifen.commonservice.car.model.SelectOrderCarsBean;
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl;
import com.rentafen.car_maintenance.telematics007.iview.ITelematicsMaintView;

import io.reactivex.Observable;

import java.util.List;

public class BaseTelematicsPresenter<V extends ITelematicsMaintView> extends BaseDetailPresenter<V> {

    /**
     * Count from the last successful carOrders response, and 0 before any response arrives.
     */
    public int orderSize = 0;

    public BaseTelematicsPresenter(){

    }

    public void carOrders(){
        Observable<HttpResult<CarOrderDataBean<SelectOrderCarsBean>>> observable = HttpServiceGenerator.create(CarSelService.class).carOrders("2");
        onCallHttpRequest(observable, new HttpResultObserver<CarOrderDataBean<SelectOrderCarsBean>>() {
            @Override
            public void onHttpSuccess(CarOrderDataBean<SelectOrderCarsBean> data, String desc) {
                // Starting at 0 means a null body or a null order list yields a count of zero
                // rather than an exception.
                int allCarOrderSize = 0;
                if (data != null) {
                    List<SelectOrderCarsBean> carOrders = data.getCarOrders();
                    if (carOrders != null) {
                        allCarOrderSize = carOrders.size();
                    }
                }
                setOrderSize(allCarOrderSize);
                // The view is notified only after orderSize is updated, so a view calling
                // getAllSize inside this callback sees the new count.
                getView().onOrderListSucceed();
            }
        });
    }

    public void setOrderSize(int orderSize) {
        this.orderSize = orderSize;
    }

    public int getAllSize(){
        // Example: 3 orders plus 2 controllable cars gives 5. The car list is read from the
        // singleton on every call, so the total can change between calls.
        return orderSize + CarHomeControlImpl.getInstance().getAllControllableCarList().size();
    }

    @Override
    public <Data> Observable<HttpResult<Data>> onLoadDataHttpRequest() {
        return null;
    }
}
