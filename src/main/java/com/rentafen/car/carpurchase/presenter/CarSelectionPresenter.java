/*
 * Backs the main car-selection screen for one wish, identified by wishId, which is -1 until set.
 * getSelPriceDetail fetches the wish's price breakdown for the view, modifySelect posts the select
 * status of one item, and getOptionalTab renames the section tabs from server data. modifySelect
 * and the share-link and poster requests leave result handling to the observer the caller passes
 * in.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.GetOptionalTabDataBean;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.iview.CarSelectionView;
import com.rentafen.toolkit.app.AppInfoManager;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @describe：汽车选配详情主界面的Presenter
 */
public class CarSelectionPresenter extends BaseDetailPresenter<CarSelectionView> {
    public int wishId = -1;

    @Override
    public <Data> Observable<HttpResult<Data>> onLoadDataHttpRequest() {
        return null;
    }

    /* 选装 价格明细*/
    public void getSelPriceDetail() {
        // HTTP failures go to onHttpError; a network error only shows a toast.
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
    public void modifySelect(String typeKey, String code, int selectStatus, HttpResultObserver observer) {
        // Builds the same JSON body as the other select-status calls: wishId comes from this
        // presenter and typeKey and code choose the item. Only the caller's observer decides what
        // the view sees.
        Map<String, Object> params = new HashMap<>();
        params.put("wishId", wishId);
        params.put("typeKey", typeKey);
        params.put("code", code);
        params.put("selectStatus", selectStatus);
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class)
                .modifySelect(JsonUtil.generateBody(params))
                , observer);
    }

    public void postShareLink(PostShareBean postShareBean, HttpResultObserver<HsdBean> observer) {

        // The bean is turned into JSON with a new Gson and sent as a UTF-8 JSON body. The other
        // requests build their bodies through JsonUtil.generateBody instead.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                new Gson().toJson(postShareBean));
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).postShareLink(body), observer);
    }

    public void getPosterUrl(Map<String, Object> params, HttpResultObserver<UrlBean> observer) {
        RequestBody body = JsonUtil.generateBody(params);
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).getPosterUrl(body), observer);
    }

    public int getWishId() {
        return wishId;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public void getOptionalTab(long carOrderBaseReviewId) {
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getOptionalTab(carOrderBaseReviewId), new HttpResultObserver<List<GetOptionalTabDataBean>>() {
            @Override
            public void onHttpSuccess(final List<GetOptionalTabDataBean> data, String msg) {
                super.onHttpSuccess(data, msg);

                // Starts from the default tab titles in the carSectionTab resource and replaces an
                // entry only for a group type from 0 to 3. For example, group type 2 named
                // "Service" replaces the third title, while a group type of 5 or -1 is skipped.
                final String[] titles = AppInfoManager.getInstance().getContext().getResources().getStringArray(R.array.carSectionTab);
                for (GetOptionalTabDataBean datum : data) {
                    int optionalGroupType = datum.getOptionalGroupType();
                    if (optionalGroupType >= 0 && optionalGroupType <= 3) {
                        titles[optionalGroupType] = datum.getName();
                    }
                }
                // All titles, changed or not, go to the view in resource order, so each tab's
                // position is fixed by its group type.
                getView().updateTabTitle(Arrays.asList(titles));
            }
        });
    }
}
