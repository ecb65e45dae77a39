/*
 * Presenter for placing an order. Its main load posts createOrderBody as JSON to create the order,
 * and further requests fetch a G05 order detail, an invite code and the store list for a city.
 * Store lists are cached per city code in storesItem, and isRequestStores lets only one store
 * request be pending at a time. On a cache miss getStores starts requestStores and returns null,
 * so the list arrives later through the view's onStoresSuccess.
 */
package com.rentafen.car.carpurchase.presenter;

import android.text.TextUtils;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.business.common.model.CarSeriesCode;
import com.lanrifen.business.common.model.StoresBean;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.bean.G05OrderDetailBean;
import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;
import com.rentafen.car.carpurchase.bean.CreateOrderBodyBean;
import com.rentafen.car.carpurchase.bean.TransferOrderBodyBean;
import com.rentafen.car.carpurchase.iview.OrderImmediatelyView;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderImmediatelyPresenter extends BaseDetailPresenter<OrderImmediatelyView> {

    /**
     * Must be set before the main load, because Gson serializes it as the order request body.
     */
    public CreateOrderBodyBean createOrderBody;
    /**
     * Held for callers through its getter and setter; no request here reads it.
     */
    public TransferOrderBodyBean transferOrderBody;
    public int orderType;
    public String patId;//支付ID
    /**
     * True while a store request is pending; the success, server-failure and network-error
     * callbacks each reset it.
     */
    public boolean isRequestStores = false;
    /**
     * Store lists keyed by city code; an entry is added only by a successful store request.
     */
    public Map<String, StoresBean> storesItem = new HashMap<>();


    public OrderImmediatelyPresenter() {
    }

    public void setCreateOrderBody(CreateOrderBodyBean createOrderBody) {
        this.createOrderBody = createOrderBody;
    }


    public void setTransferOrderBody(TransferOrderBodyBean transferOrderBody) {
        this.transferOrderBody = transferOrderBody;
    }

    public CreateOrderBodyBean getCreateOrderBody() {
        return createOrderBody;
    }

    public TransferOrderBodyBean getTransferOrderBody() {
        return transferOrderBody;
    }

    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        // The body is built fresh on each load from the current createOrderBody, so a body set
        // through setCreateOrderBody before a reload is what gets sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(createOrderBody));
        return HttpServiceGenerator.create(CarPurchaseService.class).createSmallOrder(body);
    }

    public void getUpgradeOrderId(String orderId) {
        // Uses CarSelService, not CarPurchaseService; a server failure reaches the view with its
        // code, while a network error only shows a toast.
        onCallHttpRequest(HttpServiceGenerator.create(CarSelService.class).getG05CarOrderDetail(orderId), new HttpResultObserver<G05OrderDetailBean>() {
            public void onHttpSuccess(G05OrderDetailBean bean, String msg) {
                getView().onUpgradeOrderSuccess(bean);
            }

            public void onHttpFail(int code, String msg) {
                getView().onHttpError(code,msg);
            }

            @Override
            public void onNetWorkError(String message) {
                getView().showToast(message);
            }

        });
    }

    public void getInviteCode() {
        // Failure handling matches getUpgradeOrderId: a server failure goes to onHttpError, a
        // network error to a toast.
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).getInviteCode(), new HttpResultObserver<InviteCodeBean>() {

            @Override
            public void onHttpSuccess(InviteCodeBean inviteCodeBean, String msg) {
                getView().onGetInviteCodeSuccess(inviteCodeBean);
            }

            @Override
            public void onHttpFail(int code, String msg) {
               getView().onHttpError(code,msg);
            }

            @Override
            public void onNetWorkError(String message) {
                getView().showToast(message);
            }
        });
    }

    /**
     * Sets patId; no request in this class reads it.
     */
    public void setPayId(String patId) {
        this.patId = patId;
    }

    /**
     * 请求门店
     *
     * @param cityCode
     */
    public void requestStores(final String cityCode) {
        // While a request is pending, any call returns with no callback, even for a city already
        // cached, so that call never reaches onStoresSuccess.
        if (isRequestStores) {
            return;
        }
        // For example, the first call for city A starts a request; a later call for A skips the
        // network and answers from the map at once.
        if (storesItem.get(cityCode) == null) {
            isRequestStores = true;
            // The series code and both numeric arguments are fixed; only cityCode varies between
            // requests.
            Observable<HttpResult<StoresBean>> observable = HttpServiceGenerator.create(CarPurchaseService.class).getShopListSimple(cityCode, CarSeriesCode.CAR_Z03, 1,10000);
            onCallHttpRequest(observable, new HttpResultObserver<StoresBean>() {
                @Override
                public void onHttpSuccess(StoresBean storesBean, String msg) {
                    // The cache is written before the view is told, so a getStores call made from
                    // inside onStoresSuccess already finds the entry.
                    storesItem.put(cityCode, storesBean);
                    view.onStoresSuccess(cityCode, storesBean);
                    // The flag is cleared last, so a requestStores call made from inside the view
                    // callback still returns early.
                    isRequestStores = false;
                }

                @Override
                public void onHttpFail(int code, String msg) {
                    getView().showToast(msg);
                    isRequestStores = false;
                }

                @Override
                public void onNetWorkError(String message) {
                    getView().showToast(message);
                    isRequestStores = false;
                }
            });
        } else {
            // The cached path calls the view directly, before requestStores returns.
            view.onStoresSuccess(cityCode, storesItem.get(cityCode));
        }
    }

    /**
     * 获取城市门店
     *
     * @param cityCode
     * @return
     */
    public StoresBean getStores(String cityCode) {
        // TextUtils.isEmpty covers both null and "", so neither starts a request.
        if (TextUtils.isEmpty(cityCode)) {
            return null;
        }
        if (storesItem.get(cityCode) == null) {
            // Null here means the stores are not known yet; they arrive later through
            // onStoresSuccess, unless a request was already pending and requestStores returned
            // early.
            requestStores(cityCode);
            return null;
        }
        return storesItem.get(cityCode);
    }
}
