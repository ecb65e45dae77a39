/*
 * Fetches one order for a detail screen and acts on it, using the orderId inherited from
 * PreOrderPresenter. onGetOrderById loads the order and, when the order carries a banner image,
 * chains a second request through showEntrance whose result is delivered together with that order.
 * cancelOrder and confirmReceipt post actions for the same orderId. Confirmation also shows a
 * loading dialog for the life of the request, which requires the presenter's context to be a
 * FragmentActivity. Every request goes through onCallHttpRequest and reports back through view
 * callbacks.
 */
package com.dalviren.community.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.dalviren.community.bean.OrderBean;
import com.dalviren.community.bean.ShowEntranceBean;
import com.dalviren.community.service.HttpMallService;

import java.util.HashMap;

public class OrderDetailPresenter extends PreOrderPresenter {

    /**
     * Held for callers through getOrder and setOrder. No request here writes it; onGetOrderById
     * passes its result straight to the view.
     */
    public OrderBean order;

    public void onGetOrderById() {
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getOrderById(orderId),
                new HttpResultObserver<OrderBean>() {
                    @Override
                    public void onHttpSuccess(OrderBean result, String msg) {
                        // The view receives the order before any banner request starts, so the
                        // detail is already delivered if that follow-up fails.
                        getView().onGetOrderByIdSuccess(result);
                        // A null or empty banner image skips the second request, so only orders
                        // with a banner image trigger showEntrance.
                        if (!TextUtils.isEmpty(result.getBannerImg())) {
                            showEntrance(result);
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().onHttpError(code, msg);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        getView().onHttpNetworkError(msg);
                    }
                });
    }

    /**
     * Takes the order that has already been loaded, so the banner callback can receive both the
     * order and the entrance data at once. The method is final, so subclasses cannot replace this
     * step.
     */
    public final void showEntrance(OrderBean result) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).showEntrance(),
                new HttpResultObserver<ShowEntranceBean>() {
                    @Override
                    public void onHttpSuccess(ShowEntranceBean result1, String msg) {
                        // Each callback in this observer is wrapped in try/catch and only prints
                        // the stack trace, so an exception thrown while the view handles the
                        // banner or its errors stops there and does not propagate.
                        try {
                            getView().onShowAfterSaleBanner(result, result1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        try {
                            getView().onHttpError(code, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        try {
                            getView().onHttpNetworkError(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Handled like onGetOrderById but against the cash-prize endpoint and with no banner
     * follow-up. The result reaches the view through the same onGetOrderByIdSuccess callback.
     */
    public void getCashPrizeOrderById() {
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).getCashPrizeOrderById(orderId),
                new HttpResultObserver<OrderBean>() {
                    @Override
                    public void onHttpSuccess(OrderBean result, String msg) {
                        getView().onGetOrderByIdSuccess(result);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().onHttpError(code, msg);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        getView().onHttpNetworkError(msg);
                    }
                });
    }

    public void cancelOrder() {
        // Cancelling sends the order id inside a map, whereas the lookups and confirmReceipt pass
        // orderId directly.
        HashMap<String,Object> map = new HashMap<>();
        map.put("orderId",orderId);
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class).cancelOrder(map),
                new HttpResultObserver() {
                    @Override
                    public void onHttpSuccess(Object result, String msg) {
                        // The observer is raw, so the result arrives as an untyped Object and is
                        // handed to the view unchanged.
                        getView().onCancelOrderSuccess(result);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        // Both failure kinds end as a toast of the message here, not the
                        // onHttpError path the lookups use.
                        getView().showToast(msg);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        getView().showToast(msg);
                    }
                });
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * 商城确认收货
     */
    public void confirmReceipt() {
        // doOnSubscribe opens the loading dialog when the request starts, and doFinally closes it
        // after success, error or disposal, so the dialog is also dismissed on failure. Both casts
        // throw ClassCastException if getContext() is not a FragmentActivity.
        onCallHttpRequest(HttpServiceGenerator.create(HttpMallService.class)
                .confirmReceipt(orderId)
                .doOnSubscribe(disposable -> DialogUtil.showLoadingDialog((FragmentActivity) getContext()))
                .doFinally(() -> DialogUtil.dismissLoadingDialog((FragmentActivity) getContext()))
                , new HttpResultObserver<OrderBean>() {

            @Override
            public void onHttpSuccess(OrderBean result, String msg) {
                // The returned order is ignored; the view is only told that confirmation
                // succeeded.
                getView().onConfirmReceiptSuccess();
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onHttpError(code, msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().onHttpNetworkError(msg);
            }
        });
    }

}
