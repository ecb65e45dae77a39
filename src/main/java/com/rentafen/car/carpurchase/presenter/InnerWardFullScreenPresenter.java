/*
 * Backs a full-screen view of interior colors. The base detail presenter loads the interior color
 * list, which takes no wish argument. modifySelect posts a color choice for the wish set through
 * setWishId and leaves the response to the caller's observer.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.InnerColorBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.commonui.JsonUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class InnerWardFullScreenPresenter extends BaseDetailPresenter<BaseDetailView> {
    public int wishId;

    @Override
    public Observable<HttpResult<InnerColorBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarSelService.class).getInnerColorTypeList();
    }

    /*
    修改选装状态
     */
    public void modifySelect(String typeKey, String code, int selectStatus, HttpResultObserver observer) {
        // Uses the same JSON shape as the other select-status calls. wishId is 0 if setWishId was
        // never called, and code carries the color code.
        Map<String, Object> params = new HashMap<>();
        params.put("wishId", wishId);
        params.put("typeKey", typeKey);
        params.put("code", code);// 颜色编码 paramsId
        params.put("selectStatus", selectStatus);
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class)
                        .modifySelect(JsonUtil.generateBody(params))
                , observer);
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public int getWishId() {
        return wishId;
    }
}
