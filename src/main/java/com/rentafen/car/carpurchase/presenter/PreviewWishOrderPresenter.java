/*
 * Presenter for the wish-order preview screen. It loads the page data and serves the screen's
 * other requests: digital packs, price detail, the exterior, interior and personalization option
 * lists, option changes, share links, poster URLs, and ending a CRM-rejected selection. Nearly
 * every request reads the shared wishId, so callers must set it before calling. They must also set
 * carOrderBaseId, isCreateWishOrder and oldWishId before the page load. Each method gives a
 * service call and an observer to onCallHttpRequest, and most report the result through a callback
 * on the view.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.DigitalPackBean;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.InnerBean;
import com.lanrifen.common.bean.OuterChange;
import com.lanrifen.common.bean.PersonalizeBean;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.PreViewPageBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.car.carpurchase.bean.DigitalChange;
import com.rentafen.car.carpurchase.iview.PreviewWishOrderView;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PreviewWishOrderPresenter extends BaseListRAMPresenter<PreviewWishOrderView> {

    /**
     * Sent with every request except postShareLink and getPosterUrl. It stays 0 until setWishId or
     * a direct write sets it.
     */
    public int wishId;
    /**
     * Put in the page-load params. The request only carries those params when isCreateWishOrder is
     * true.
     */
    public String carOrderBaseId;
    /**
     * 是否是创建意向单流程
     */
    public boolean isCreateWishOrder = false;
    /**
     * 默认-1为无效值，大于0时才随预览请求一起提交
     */
    public int oldWishId = -1;
    public int openChangeStatus;

    /**
     * The position is not sent to the server. It is handed back unchanged to
     * onGetDigitalListSuccess, so the view can tell which item the pack list belongs to.
     */
    public void getDigitalList(int position) {
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).gatDigitalList(wishId),
                new HttpResultObserver<DigitalPackBean>() {
                    @Override
                    public void onHttpSuccess(DigitalPackBean digitalPackBean, String s) {
                        getView().onGetDigitalListSuccess(digitalPackBean, position);
                    }

                    @Override
                    public void onHttpFail(int i, String s) {
                        // In the five read requests, a failure reaches the view through
                        // onHttpError with its code and message. A network error only shows a
                        // toast.
                        getView().onHttpError(i, s);
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        getView().showToast(s);
                    }
                });
    }

    public void getSelPriceDetail() {
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getSelPriceDetail(wishId),
                new HttpResultObserver<CarSelBottomBean>() {
                    @Override
                    public void onHttpSuccess(CarSelBottomBean carSelBottomBean, String s) {
                        getView().onGetSelPriceDetailSuccess(carSelBottomBean);
                    }

                    @Override
                    public void onHttpFail(int i, String s) {
                        getView().onHttpError(i, s);
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        getView().showToast(s);
                    }
                });
    }

    public void getOuterChangeList() {
        // The three option-list requests differ in their service method and in the leading
        // argument, which is 1, 2 or 3. Each passes wishId second.
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getChangeList(1, wishId),
                new HttpResultObserver<OuterChange>() {
                    @Override
                    public void onHttpSuccess(OuterChange resultBean, String s) {
                        getView().onGetOuterChangeListSuccess(resultBean);
                    }

                    @Override
                    public void onHttpFail(int i, String s) {
                        getView().onHttpError(i, s);
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        getView().showToast(s);
                    }
                });
    }

    public void getInnerChangeList() {
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).OpenInnerColorTab(2, wishId),
                new HttpResultObserver<InnerBean>() {
                    @Override
                    public void onHttpSuccess(InnerBean resultBean, String s) {
                        getView().onGetInnerChangeListSuccess(resultBean);
                    }

                    @Override
                    public void onHttpFail(int i, String s) {
                        getView().onHttpError(i, s);
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        getView().showToast(s);
                    }
                });
    }

    public void getPersonalizeChangeList() {
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).OpenPersonalTab(3, wishId),
                new HttpResultObserver<PersonalizeBean>() {
                    @Override
                    public void onHttpSuccess(PersonalizeBean resultBean, String s) {
                        getView().onGetPersonalizeChangeListSuccess(resultBean);
                    }

                    @Override
                    public void onHttpFail(int i, String s) {
                        getView().onHttpError(i, s);
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        getView().showToast(s);
                    }
                });
    }

    /**
     * 数字化选择
     */
    public void modifyMultSelect(DigitalChange digitalChange) {
        // Writes the presenter's wishId into the caller's object before it is serialized. Any wish
        // id the caller set is overwritten, and the object keeps the new value after the call.
        digitalChange.setWishId(wishId);
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).modifyMultSelect(JsonUtil.generateBody(digitalChange)),
                new HttpResultObserver() {
                    @Override
                    public void onHttpSuccess(Object o, String s) {
                        getView().onModifyMultSelectSuccess();
                    }

                    @Override
                    public void onHttpFail(int i, String s) {
                        // For the change requests, a failure is shown as a toast and gets no view
                        // callback besides that.
                        getView().showToast(s);
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        // Sends the network error through onHttpFail with code 0, so it ends up as
                        // the same toast. The code is never read.
                        onHttpFail(0, s);
                    }
                });
    }

    /**
     * 离线-用户修改外饰
     */
    public void modifyOuterColorOffLine(DigitalChange changeData) {
        // Same rule as modifyMultSelect: the body always carries this presenter's wishId.
        changeData.setWishId(wishId);
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getOuterColorTypeList(JsonUtil.generateBody(changeData)),
                new HttpResultObserver<OuterChange>() {
                    @Override
                    public void onHttpSuccess(OuterChange outerChange, String s) {
                        getView().onModifyOuterColorOffLineSuccess(outerChange);
                    }

                    @Override
                    public void onHttpFail(int i, String s) {
                        getView().showToast(s);
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        onHttpFail(0, s);
                    }
                });
    }

    /**
     * 离线-用户修改数字化
     */
    public void checkDigitalListOffLine(DigitalChange changeData, int parentPos) {
        changeData.setWishId(wishId);
        // The view receives the result of checkDigitalList.
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).checkDigitalList(JsonUtil.generateBody(changeData)),
                new HttpResultObserver<DigitalPackBean>() {
                    @Override
                    public void onHttpSuccess(DigitalPackBean digitalPackBean, String s) {
                        // parentPos is not sent to the server. It is passed back so the view knows
                        // which parent row the returned pack list belongs to.
                        getView().onCheckDigitalListOffLineSuccess(digitalPackBean, parentPos);
                    }

                    @Override
                    public void onHttpFail(int i, String s) {
                        getView().showToast(s);
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        onHttpFail(0, s);
                    }
                });
    }

    /**
     * 用户分享生成链接
     */
    public void postShareLink(PostShareBean bean, HttpResultObserver<HsdBean> observer) {
        // Builds the JSON body directly with a new Gson and an explicit UTF-8 JSON media type. The
        // other methods use JsonUtil.generateBody.
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(bean));
        // No callback is defined here. The caller's observer gets every outcome, and the view is
        // only reached if that observer reaches it.
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).postShareLink(postBody), observer);
    }

    /**
     * 获取海报图url
     */
    public void getPosterUrl(Map<String, Object> params, HttpResultObserver<UrlBean> observer) {
        // The caller's map is serialized as given, without wishId added. Results go only to the
        // supplied observer.
        RequestBody postBody = JsonUtil.generateBody(params);
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).getPosterUrl(postBody), observer);
    }

    /**
     * crm拒绝结束选配
     */
    public void finishCRMRejectSelect() {
        Map<String, Object> params = new HashMap<>();
        // For wishId 42 the body holds finishChange 1 and wishId 42. The HashMap sets no order for
        // the keys.
        params.put("finishChange", 1);
        params.put("wishId", wishId);
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).finishSelect(JsonUtil.generateBody(params)),
                new HttpResultObserver() {
                    @Override
                    public void onHttpSuccess(Object o, String s) {
                        getView().onFinishCRMRejectSelectSuccess();
                    }

                    @Override
                    public void onHttpFail(int i, String s) {
                        getView().showToast(s);
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        // Unlike the change requests, the network error goes straight to a toast
                        // rather than through onHttpFail. Both paths show only the message.
                        getView().showToast(s);
                    }
                });
    }

    /**
     * Overrides the base-class load hook. It only builds and returns the request Observable and
     * does not subscribe to it.
     */
    @Override
    public Observable<HttpResult<PreViewPageBean>> onLoadDataHttpRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("wishId", wishId);
        params.put("carOrderBaseId", carOrderBaseId);
        // Both -1 and 0 leave oldWishId out of the body. For example, 7 gives wishId,
        // carOrderBaseId and oldWishId 7.
        if (oldWishId > 0) {
            params.put("oldWishId", oldWishId);
        }
        // 创建意向单流程走预览接口
        if (isCreateWishOrder) {
            // Only this branch uses the params map, sending wishId, carOrderBaseId and, when set,
            // oldWishId as a JSON body.
            return HttpServiceGenerator.create(CarSelService.class).previewWishOrder(JsonUtil.generateBody(params));
        }
        // 其他情况下走配置详情接口
        return HttpServiceGenerator.create(CarSelService.class).carConfigDetail(wishId);
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public int getWishId() {
        return wishId;
    }

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public void setCreateWishOrder(boolean createWishOrder) {
        isCreateWishOrder = createWishOrder;
    }

    public boolean isCreateWishOrder() {
        return isCreateWishOrder;
    }

    public int getOldWishId() {
        return oldWishId;
    }

    /**
     * Passing -1 or any value up to 0 keeps oldWishId out of the next preview load request.
     */
    public void setOldWishId(int oldWishId) {
        this.oldWishId = oldWishId;
    }

    public int getOpenChangeStatus() {
        return openChangeStatus;
    }

    public void setOpenChangeStatus(int openChangeStatus) {
        this.openChangeStatus = openChangeStatus;
    }
}
