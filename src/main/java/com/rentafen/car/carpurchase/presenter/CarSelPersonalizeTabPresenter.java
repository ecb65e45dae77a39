/*
 * Lists the personalization items of one wish for a list screen. The base list presenter calls
 * onLoadDataHttpRequest, which asks for group type groupType (3 by default) of the wish set
 * through setWishId.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.PersonalizeBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;

import io.reactivex.Observable;

public class CarSelPersonalizeTabPresenter extends BaseListRAMPresenter<BaseListRAMView> {
    public int wishId;
    public int groupType = 3;

    @Override
    public Observable<HttpResult<PersonalizeBean>> onLoadDataHttpRequest() {
        // The group type comes first, then wishId; a wishId that was never set is sent as 0.
        return HttpServiceGenerator.create(CarSelService.class)
                .OpenPersonalTab(groupType,wishId);
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public int getWishId() {
        return wishId;
    }
}
