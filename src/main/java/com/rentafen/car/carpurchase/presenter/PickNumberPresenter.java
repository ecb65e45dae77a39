/*
 * Presenter for the pick-number page of an order. Its main load fetches the user's picked number
 * for carOrderBaseId. giveUpSelectNum posts a give-up request and reports each outcome to
 * PickNumberView, and sendSelectNumSuccessEvent broadcasts a picked number as a
 * SelectNumSuccessEvent.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.business.common.model.OnLinePickResult;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;
import com.rentafen.car.carpurchase.iview.PickNumberView;
import com.rentafen.car.common.event.SelectNumSuccessEvent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class PickNumberPresenter extends BasePickNumPresenter<PickNumberView> {


    /**
     * Must be set before the main load, which sends it as the order id; it is null until then.
     */
    public String carOrderBaseId;

    @Override
    public Observable<HttpResult<OnLinePickResult>> onLoadDataHttpRequest() {
        // Same service call that OrderCopyRightPresenter makes in getUserSelectNum, but returned
        // here as the page's main data.
        return HttpServiceGenerator.create(CarPurchaseService.class).getUserSelectNum(carOrderBaseId);

    }


    public void giveUpSelectNum(String selectNum) {
        //放弃选号
        Map param = new HashMap<>();
        param.put("selectNum", selectNum);
        RequestBody body = HttpUtil.generateBody(param);
        // HttpUtil wraps the selectNum map into the body; the raw observer passes the success
        // payload on as a plain Object.
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).giveUpSelectNum(body), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object baseBean, String msg) {
                getView().onGiveUpSelectNumSuccess(baseBean);
            }

            @Override
            public void onNetWorkError(String message) {
                getView().showToast(message);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                // Server failures show only the message text; the code is dropped.
                getView().showToast(msg);
            }

            @Override
            public void onComplete() {
                // Completion is reported to the view apart from success and failure.
                getView().onHttpCompleted();
            }
        });
    }

    /**
     * The event carries only the number string, not carOrderBaseId, and goes out through the
     * inherited post method.
     */
    public void sendSelectNumSuccessEvent(String selectNum) {
        //广播选号结果
        post(new SelectNumSuccessEvent(selectNum));
    }

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }
}
