/*
 * Supplies the data request for a detail screen. On each load, it builds a CarSelService through
 * HttpServiceGenerator and returns the Observable from showRoadRescuePhone, leaving subscription
 * to the caller.
 */
package com.lanrifen.business.common.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;

import io.reactivex.Observable;

public class RoadAssistancePresenter extends BaseDetailPresenter<BaseDetailView> {


    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        // HttpServiceGenerator.create is called on every load, and nothing is kept in a field
        // between loads.
        CarSelService carSelService = HttpServiceGenerator.create(CarSelService.class);

        return carSelService.showRoadRescuePhone();
    }
}
