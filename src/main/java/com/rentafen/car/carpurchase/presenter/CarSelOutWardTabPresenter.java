/*
 * Loads one selection tab: the base detail presenter's load sends the fixed groupType and the
 * wishId set through setWishId to OpenOuterColorTab, and the OuterBean result goes to a
 * SelOuterWardTabView.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.OuterBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.rentafen.car.carpurchase.iview.SelOuterWardTabView;

import io.reactivex.Observable;

public class CarSelOutWardTabPresenter extends BaseDetailPresenter<SelOuterWardTabView> {
    /**
     * Passed unchanged as the first argument of OpenOuterColorTab; it differs from the inner tab
     * presenter's groupType, which is 2.
     */
    public int groupType = 1;
    public int wishId, carTypeId;

    public int getWishId() {
        return wishId;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    /**
     * wishId is read at call time, so setWishId has to run before the load, or the int default 0
     * is sent.
     */
    @Override
    public Observable<HttpResult<OuterBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarSelService.class).OpenOuterColorTab(groupType, getWishId());
    }

}
