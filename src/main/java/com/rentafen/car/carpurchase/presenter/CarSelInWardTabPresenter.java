/*
 * Loads one selection tab: the base detail presenter's load sends the fixed groupType and the
 * wishId set through setWishId to OpenInnerColorTab, and the InnerBean result goes to a plain
 * BaseDetailView.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.InnerBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;

import io.reactivex.Observable;

/**
 * 订车-内饰
 */
public class CarSelInWardTabPresenter extends BaseDetailPresenter<BaseDetailView> {
    public int groupType = 2;
    public int wishId;

    /**
     * wishId is read at call time, so loading before setWishId sends the int default 0.
     */
    @Override
    public Observable<HttpResult<InnerBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarSelService.class).OpenInnerColorTab(groupType, getWishId());
    }

    public int getWishId() {
        return wishId;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }
}
