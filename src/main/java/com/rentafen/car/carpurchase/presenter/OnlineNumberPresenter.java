/*
 * Presenter for picking a number online, built on BasePickNumPresenter. The main load asks whether
 * the number held in selectedNum can be used, so setSelectedNum must be called before that load.
 * The random-number and commit requests take their observers from the caller.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.model.OnLinePickResult;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class OnlineNumberPresenter extends BasePickNumPresenter<BaseDetailView> {


    /**
     * Read only by onLoadDataHttpRequest; it stays null until setSelectedNum or a direct
     * assignment sets it.
     */
    public String selectedNum;

    public void setSelectedNum(String selectedNum) {
        this.selectedNum = selectedNum;
    }

    @Override
    public Observable<HttpResult<OnLinePickResult>> onLoadDataHttpRequest() {
        //判断用户输入的车牌号是否可以选择
        return HttpServiceGenerator.create(CarPurchaseService.class).numberCanUse(selectedNum);
    }

    /**
     * No parameters are sent; the caller's observer receives the random number result.
     */
    public void getRandomNum(HttpResultObserver observer) {
        //获取车牌随机号
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).getRandomNum(), observer);

    }

    public void commitSelectNum(String inputSelectNum, String carOrderId, HttpResultObserver observer) {
        //提交选号结果
        Map param = new HashMap<>();
        param.put("selectNum", inputSelectNum);
        // The commit body pairs the typed number with the order, under the keys selectNum and
        // carOrderBaseId, before HttpUtil wraps the map.
        param.put("carOrderBaseId", carOrderId);
        RequestBody body = HttpUtil.generateBody(param);
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).commitSelectNum(body), observer);

    }


}
