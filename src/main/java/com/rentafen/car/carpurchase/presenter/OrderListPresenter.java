package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.dalviren.pay.DalvirenPay;
import com.lanrifen.business.common.model.CarOrderBean;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.car.carpurchase.iview.OrderListView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The user's car orders page by page (MyCarOrderListActivity), paying the order picked (its pay id
 * set first), and cancelling a refund.
 */
public class OrderListPresenter extends BaseListRAMPresenter<OrderListView> {

    /** The pay order the next payOrder pays. */
    private String payId;

    @Override
    public Observable<HttpResult<BaseItemRecordBean<CarOrderBean>>> onLoadDataHttpRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("current", page);
        params.put("size", pageSize);
        return HttpServiceGenerator.create(CarPurchaseService.class).getCarOrderList(params);
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    /** The list again from its first page. */
    public void reloadOrders() {
        page = firstPage;
        setHasMore(true);
        onLoadData();
    }

    /**
     * Asks the pay service for the data to pay the pay id with the dialog's pay type
     * (DalvirenPay.payTypeMapDialog) as order sub type payMode; the view gets it in onPayResult.
     */
    public void payOrder(int payType, int payMode) {
        DalvirenPay.PAY_TYPE type = DalvirenPay.payTypeMapDialog.get(payType);
        if (type == null || payId == null || payId.isEmpty()) {
            if (getView() != null) {
                getView().showToast("不支持的支付方式");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", payId);
        params.put("orderType", DalvirenPay.toOrderType(payMode));
        params.put("orderSubType", payMode);
        params.put("payType", type.code);
        params.put("launcher", "APP");
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).getCommonPayIdV2(params), new HttpResultObserver<Object>() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                if (getView() != null) {
                    getView().onPayResult(data);
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }

            @Override
            public void onNetWorkError(String msg) {
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }
        });
    }

    /** Cancels the refund of an order (sent with its refund status); the row at position is then refreshed. */
    public void cancelRefund(String orderId, int position, int refundStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        params.put("refundStatus", refundStatus);
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).refundCancel(JsonUtil.generateBody(params)),
                new HttpResultObserver<Object>() {
                    @Override
                    public void onHttpSuccess(Object data, String msg) {
                        if (getView() != null) {
                            getView().onOrderRefresh(data, position);
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        if (getView() != null) {
                            getView().showToastLong(msg);
                        }
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        if (getView() != null) {
                            getView().showToast(msg);
                        }
                    }
                });
    }
}
