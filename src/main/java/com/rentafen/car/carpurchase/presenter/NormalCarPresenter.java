package com.rentafen.car.carpurchase.presenter;

import android.text.TextUtils;

import com.bigkoo.katafoundation.model.ResponseList;
import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.google.gson.Gson;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.bean.CarG05ActBean;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.OfflineStoreModel;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.TopicIntoConfigList;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.ApiService;
import com.lanrifen.common.service.CarSelService;
import com.lanrifen.common.utils.CarCacheUtils;
import com.lanrifen.commonui.ExceptionFormat;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.business.common.model.CarHomeBean;
import com.rentafen.car.carpurchase.bean.DigitalChange;
import com.rentafen.car.carpurchase.bean.HasNoPayOrder;
import com.lanrifen.common.bean.OuterBean;
import com.rentafen.car.carpurchase.iview.NormalCarView;
import com.rentafen.car.carpurchase.services.CarHomeApi;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter of the car tab's purchase pages (BaseCarHomePageFragment and its pages): the home
 * pictures, the booking activity, the topic list, the exterior colours, the nearest offline
 * store, share links and posters, and the order the loan and service pack entries are opened
 * for. Each section reaches the view through one NormalCarView call.
 */
public class NormalCarPresenter extends BaseDetailPresenter<NormalCarView> {

    /** The topic list type these pages ask for (the value the other callers of the list send). */
    public static final int TOPIC_TYPE = 0;

    /** Loan screen modes (CarLoanActivity's "type"): by order id, by wish id, all plans. */
    public static final int LOAN_BY_ORDER = 1;
    public static final int LOAN_BY_WISH = 2;
    public static final int LOAN_ALL = 3;

    public String carOrderBaseId;
    public int wishId;

    private CarHomeApi carHomeApi() {
        return HttpServiceGenerator.create(CarHomeApi.class);
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public int getWishId() {
        return wishId;
    }

    /** The order the loan, service pack and delivery entries are opened for ("" when none). */
    public String getCarId() {
        if (!TextUtils.isEmpty(carOrderBaseId)) {
            return carOrderBaseId;
        }
        String cached = CarCacheUtils.getCarOrderBaseId();
        return cached == null ? "" : cached;
    }

    /** The wish the loan screen reads its plan by (its "wishID"). */
    public int getLoanType() {
        return wishId;
    }

    /** Which plans the loan screen shows: the order's, the wish's, or all of them. */
    public int getLoanPlan() {
        if (!TextUtils.isEmpty(getCarId())) {
            return LOAN_BY_ORDER;
        }
        return wishId != 0 ? LOAN_BY_WISH : LOAN_ALL;
    }

    /** The pictures of the car home page. */
    public void loadCarHome() {
        onCallHttpRequest(carHomeApi().getCarHomeImgUrl(), new HttpResultObserver<CarHomeBean>() {
            @Override
            public void onHttpSuccess(CarHomeBean data, String msg) {
                if (data != null && getView() != null) {
                    getView().showCarHome(data);
                }
            }
        });
    }

    /** Asked on every visible pass: the current booking activity of the cached order. */
    public void refresh() {
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).getG05ConfigTime(getCarId()),
                new HttpResultObserver<CarG05ActBean>() {
                    @Override
                    public void onHttpSuccess(CarG05ActBean data, String msg) {
                        if (data != null && getView() != null) {
                            getView().showG05Act(data);
                        }
                    }
                });
    }

    /** The topic entries (purchase plans) of the page. */
    public void loadTopicIntoConfigs() {
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getTopicIntoConfigList(TOPIC_TYPE),
                new HttpResultObserver<List<TopicIntoConfigList>>() {
                    @Override
                    public void onHttpSuccess(List<TopicIntoConfigList> data, String msg) {
                        if (data != null && getView() != null) {
                            getView().showTopicIntoConfigLists(data);
                        }
                    }
                });
    }

    /** The exterior colours for a digital change; the screen number travels back with them. */
    public void loadOuterBean(final DigitalChange digitalChange) {
        onCallHttpRequest(carHomeApi().getOuterColorTypeListV2(JsonUtil.generateBody(digitalChange)),
                new HttpResultObserver<OuterBean>() {
                    @Override
                    public void onHttpSuccess(OuterBean data, String msg) {
                        if (data == null || getView() == null) {
                            return;
                        }
                        data.setScrNum(digitalChange.getScrNum());
                        getView().onOuterBeanSelected(data);
                    }
                });
    }

    /** The offline store nearest to the position (0, 0 when the position is unknown). */
    public void updateLocation(double latitude, double longitude) {
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class)
                        .queryOfflineCarStore(null, String.valueOf(longitude), String.valueOf(latitude), 1, 1),
                new HttpResultObserver<ResponseList<OfflineStoreModel>>() {
                    @Override
                    public void onHttpSuccess(ResponseList<OfflineStoreModel> data, String msg) {
                        if (data == null || data.getRecords() == null || data.getRecords().isEmpty() || getView() == null) {
                            return;
                        }
                        getView().showOfflineStore(data.getRecords().get(0));
                    }
                });
    }

    /** Records the share and answers its hsd code. */
    public void postShareLink(PostShareBean postShareBean, HttpObserver<HsdBean> httpObserver) {
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(postShareBean));
        onCallHttpRequest(HttpServiceGenerator.create(ApiService.class).postShareLink(body), httpObserver);
    }

    /** The QR code url of a poster. */
    public void getPosterUrl(Map<String, Object> map, HttpObserver<UrlBean> httpObserver) {
        onCallHttpRequest(HttpServiceGenerator.create(ApiService.class).getPosterUrl(ExceptionFormat.toRequestBody(map)), httpObserver);
    }

    /** Whether the user has an unpaid booking order. */
    public void queryNoPayOrder(HttpObserver<HasNoPayOrder> httpObserver) {
        onCallHttpRequest(carHomeApi().checkHasMangNotPayOrder(), httpObserver);
    }
}
