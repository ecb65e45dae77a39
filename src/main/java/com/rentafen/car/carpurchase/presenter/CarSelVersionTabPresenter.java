/*
 * Loads the list of car configurations to choose from and reports a car change to the server. The
 * load picks one of four endpoints from wishId and yearTag, which are both -1 until set.
 * onCarChange posts carTypeId together with wishId and carOrderBaseId when they are set. A wishId
 * returned by the change is stored back and passed to the view, so later loads use the wish-scoped
 * list.
 */
package com.rentafen.car.carpurchase.presenter;

import android.text.TextUtils;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.CarTypeBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.car.carpurchase.iview.SelVersionTabView;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CarSelVersionTabPresenter extends BaseListRAMPresenter<SelVersionTabView> {
    // 车型配置id
    public int carTypeId;
    public String carOrderBaseId;
    /**
     * -1 means no wish and no year filter. onLoadDataHttpRequest treats a wishId above 0 as a wish
     * and a yearTag of 0 or more as a year filter.
     */
    public int wishId = -1;
    public int yearTag = -1;

    @Override
    public Observable<HttpResult<CarTypeBean>> onLoadDataHttpRequest() {
        // Example: wishId 12 with yearTag -1 calls getCarTypeList(12). wishId -1 with yearTag 0
        // calls getCarTypeListByYearTag(0).
        if (wishId > 0) {
            if (yearTag >= 0) {
                return HttpServiceGenerator.create(CarSelService.class).getCarTypeListByYearTag(yearTag,wishId);
            }
            return HttpServiceGenerator.create(CarSelService.class).getCarTypeList(wishId);
        }
        if (yearTag >= 0) {
            return HttpServiceGenerator.create(CarSelService.class).getCarTypeListByYearTag(yearTag);
        }
        return HttpServiceGenerator.create(CarSelService.class).getCarTypeList();
    }

    public void onCarChange() {
        Map<String, Object> params = new HashMap<>();
        params.put("carTypeId", carTypeId);
        // wishId is left out only when it equals -1, and carOrderBaseId only when it is null or
        // empty, so the server gets just the keys that were set.
        if (wishId != -1) {
            params.put("wishId", wishId);
        }
        if (!TextUtils.isEmpty(carOrderBaseId)) {
            params.put("carOrderBaseId", carOrderBaseId);
        }
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).carChange(JsonUtil.generateBody(params))
                , new HttpResultObserver() {

                    @Override
                    public void onHttpSuccess(Object data, String msg) {
                        if (data != null) {
                            // The response data is read again as a JsonObject. The view is told
                            // only when it holds wishId, and that value replaces the field for
                            // later loads and calls.
                            JsonObject rsultObject = JsonUtil.fromJson(data, JsonObject.class);
                            if (rsultObject.has("wishId")) {
                                wishId = rsultObject.get("wishId").getAsInt();
                                getView().onCarChangeSuccess(wishId);
                            }
                        }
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

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public void setYearTag(int yearTag) {
        this.yearTag = yearTag;
    }
}
