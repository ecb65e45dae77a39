/*
 * Loads, saves and deletes emergency contacts through Telematics007Api. The page load uses the VIN
 * from setVin. Add/edit and delete take their data on each call and send results to an observer
 * the caller supplies, so success and failure handling lives with the caller.
 */
package com.rentafen.car_maintenance.telematics007.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.RelationShipBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;
import com.rentafen.car_maintenance.telematics007.services.Telematics007Api;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class FillEmergencyContactPresenter extends BaseDetailPresenter<BaseDetailView> {

    public String vin;

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public Observable<HttpResult<RelationShipBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(Telematics007Api.class).getEmergencyPage(vin);
    }


    public void addOrEditEmergency(RelationShipBean relationShipBean, HttpResultObserver observer) {
        // The bean itself is passed as the request argument, unlike delete, which wraps its id in
        // a generated body.
        Observable<HttpResult<Object>> observable = HttpServiceGenerator.create(Telematics007Api.class).addOrEditEmergency(relationShipBean);
        onCallHttpRequest(observable, observer);
    }


    public void delEmergency(String id, HttpResultObserver observer) {
        // Only the id is sent, as the single key of the body built by HttpUtil.generateBody.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        RequestBody body = HttpUtil.generateBody(params);
        Observable<HttpResult<?>> observable = HttpServiceGenerator.create(Telematics007Api.class).delEmergency(body);
        onCallHttpRequest(observable, observer);
    }

}
