/*
 * Drives the detail screen of one optional item of a car wish. The base presenter's load fetches
 * the item by typeKey, wishId and code, getSelPriceDetail fetches the wish's price breakdown, and
 * modifySelect posts a new select status for the same item. All three requests read the same
 * shared fields, so the setters must run before loading or calling either method. Results go back
 * to the CarSelPersonalizeDetailView, and HTTP failures are passed to its onHttpError.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.car.carpurchase.iview.CarSelPersonalizeDetailView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CarSelPersonalizeDetailPresenter extends BaseDetailPresenter<CarSelPersonalizeDetailView> {
    public String typeKey;//选装组标识
    public String code;//车型选装项编码  paramsId
    public int wishId;

    /**
     * The base detail presenter calls this to build its load request. typeKey, code and wishId are
     * sent as they stand, so they must be set first; a wishId that was never set is the int
     * default 0.
     */
    @Override
    public Observable<HttpResult<CarColor>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarSelService.class).personalizeItemDetail(typeKey, wishId, code);
    }

    /**
     * Fetches the price breakdown for the whole wish, keyed only by wishId. A network error only
     * shows a toast and is not passed to onHttpError.
     */
    public void getSelPriceDetail() {
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getSelPriceDetail(wishId),
                new HttpResultObserver<CarSelBottomBean>() {
                    @Override
                    public void onHttpSuccess(CarSelBottomBean data, String msg) {
                        getView().onGetSelPriceDetailSuccess(data);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().onHttpError(code, msg);
                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        getView().showToast(errMsg);
                    }

                });
    }

    /*
    修改选装状态
     */
    public void modifySelect(int selectStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("wishId", wishId);
        params.put("typeKey", typeKey);
        params.put("code", code);
        params.put("selectStatus", selectStatus);
        // The body is the JSON of the four fields above. On success the view gets back the
        // requested selectStatus, not a value read from the response.
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class)
                        .modifySelect(JsonUtil.generateBody(params))
                , new HttpResultObserver() {

                    @Override
                    public void onHttpSuccess(Object data, String msg) {
                        getView().onModifySelectSuccess(selectStatus);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().onHttpError(code, msg);
                        getView().onModifySelectFailed(msg);
                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        // Network errors go through the failure path with code 0, so the view gets
                        // both onHttpError(0, msg) and onModifySelectFailed.
                        onHttpFail(0, errMsg);
                    }

                    @Override
                    public void onComplete() {
                        getView().onHttpCompleted();
                    }
                });
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public String getCode() {
        return code;
    }

    public int getWishId() {
        return wishId;
    }
}
