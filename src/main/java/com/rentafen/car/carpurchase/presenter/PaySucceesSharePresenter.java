/*
 * Presenter for a payment-success share page. The main load requests a new invite code for the
 * order in carOrderBaseId and the wish in wishId, so both setters should run before it. The poster
 * URL and share-link requests each send a JSON body and leave all result handling to the observer
 * the caller passes.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.commonui.JsonUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PaySucceesSharePresenter extends BaseDetailPresenter<BaseDetailView> {
    /**
     * Read by the main load; set through setCarOrderBaseId or assigned directly, since it is
     * public.
     */
    public String carOrderBaseId;
    public String wishId;

    @Override
    public Observable<HttpResult<InviteCodeBean>> onLoadDataHttpRequest() {
        // If a setter was not called, its id is still null and is passed to the service as is.
        return HttpServiceGenerator.create(CarPurchaseService.class).getPaySuccessNewInviteCode(carOrderBaseId, wishId);
    }

    /**
     * 获取海报地址
     *
     * @param hashMap
     * @param observer
     */
    public void getPosterUrl(Map<String, Object> hashMap, HttpResultObserver<UrlBean> observer) {
        // The map is serialized by JsonUtil here, while postShareLink builds its JSON body with
        // Gson directly.
        RequestBody body = JsonUtil.generateBody(hashMap);
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).getPosterUrl(body), observer);
    }

    /**
     * 提交分享链接
     *
     * @param shareBean
     * @param observer
     */
    public void postShareLink(PostShareBean shareBean, HttpResultObserver<HsdBean> observer) {
        // The body is sent with an explicit UTF-8 JSON media type; the caller's observer receives
        // an HsdBean.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(shareBean));
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).postShareLink(body), observer);
    }

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }
}
