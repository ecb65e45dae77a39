/*
 * Exposes order and payment operations: close, fetch one order, list orders, query payment state
 * and start payment. Each operation passes an ApiCallback2 to an OrderApi call. When that
 * callback's done runs, CloudErrorHandler.handleNormalError checks the response and exception
 * against this instance's vehicle error map, and a true result ends the call. Otherwise the
 * response's data field is handed to the caller's callback, with null as the error. closeOrder
 * instead reports completion with a bare done(null).
 */
package app.pay;

import app.carcontrol.session.CloudErrorHandler;
import app.cloud.errors.CloudErrorRegistry;
import app.account.api.OrderApi;
import app.network.rx.ApiCallback2;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.megapay.MegaPayManager;
import com.pribenia.megasdk.api.megapay.entity.MegaPayInfoEntity;
import com.pribenia.megasdk.api.megapay.entity.MegaPayOrderInfoEntity;
import com.pribenia.megasdk.api.megapay.entity.OrderListEntity;
import com.pribenia.megasdk.api.megapay.entity.PayStateEntity;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.entity.http.response.megapay.MegaPayInfoResponse;
import com.pribenia.megasdk.entity.http.response.megapay.MegaPayOrderListResponse;
import com.pribenia.megasdk.entity.http.response.megapay.MegaPayOrderResponse;
import com.pribenia.megasdk.entity.http.response.order.PayStateResponse;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;

import java.util.Map;

public class PayManager implements MegaPayManager {

    /**
     * An instance field, unlike the static map in LogManager, so each PayManager fetches its own
     * vehicle error map from CloudErrorRegistry when it is constructed.
     */
    private final Map<String, CloudApiError> errorCodes = CloudErrorRegistry.obtain().getVehicleErrors();

    /**
     * Static but tied to an instance. The anonymous callbacks pass PayManager.this so that they
     * resolve errors against the map of the manager that started the request.
     */
    public static Map getErrorCodes(PayManager payManager) {
        return payManager.errorCodes;
    }

    /**
     * 关闭订单
     *
     * @param orderId  订单ID
     * @param callback MegaNormalCallback
     */
    @Override
    public void closeOrder(String orderId, MegaNormalCallback callback) {

        OrderApi orderApi = null;
        orderApi.closeOrder(orderId, new ApiCallback2<BaseResponse>() {
            @Override
            public void done(BaseResponse baseResponse, MegaException e) {
                // If the response was handled as an error, the caller has already been dealt with
                // there, so nothing else is sent.
                if (CloudErrorHandler.handleNormalError(baseResponse, e, getErrorCodes(PayManager.this), callback)) {
                    return;
                }
                // Closing an order carries no payload, so success is reported only as a
                // null-argument done.
                callback.done(null);
            }
        });

    }

    /**
     * 查询订单
     *
     * @param orderId  订单ID
     * @param callback MegaResponseCallback<MegaPayOrderInfoEntity>
     */
    @Override
    public void getOrderInfo(String orderId, MegaResponseCallback<MegaPayOrderInfoEntity> callback) {

        final OrderApi orderApi = null;
        orderApi.getOrderInfo(orderId, new ApiCallback2<MegaPayOrderResponse>() {
            @Override
            public void done(MegaPayOrderResponse data, MegaException e) {
                if (CloudErrorHandler.handleNormalError(data, e, getErrorCodes(PayManager.this), callback)) {
                    return;
                }
                // Only the entity inside the response reaches the caller; the wrapper response is
                // dropped.
                callback.done(data.data, null);
            }
        });
    }

    /**
     * 查询订单列表
     *
     * @param state    String
     * @param offset   int
     * @param count    int
     * @param callback MegaResponseCallback<OrderListEntity>
     */
    @Override
    public void getOrderList(String state, int offset, int count, MegaResponseCallback<OrderListEntity> callback) {

        OrderApi orderApi = null;
        // state, offset and count are passed through unchanged, so paging limits are whatever the
        // caller gives.
        orderApi.getOrderList(state, offset, count, new ApiCallback2<MegaPayOrderListResponse>() {
            @Override
            public void done(MegaPayOrderListResponse data, MegaException e) {
                if (CloudErrorHandler.handleNormalError(data, e, getErrorCodes(PayManager.this), callback)) {
                    return;
                }
                callback.done(data.data, null);
            }
        });

    }

    /**
     * 查询支付结果
     *
     * @param orderId  订单ID
     * @param callback MegaResponseCallback<PayStateEntity>
     */
    @Override
    public void getOrderState(String orderId, MegaResponseCallback<PayStateEntity> callback) {

        OrderApi orderApi = null;
        orderApi.getOrderState(orderId, new ApiCallback2<PayStateResponse>() {
            @Override
            public void done(PayStateResponse data, MegaException e) {
                if (CloudErrorHandler.handleNormalError(data, e, getErrorCodes(PayManager.this), callback)) {
                    return;
                }
                callback.done(data.data, null);
            }
        });

    }

    /**
     * 开始支付
     *
     * @param channel  支付渠道
     * @param orderId  订单ID
     * @param callback MegaResponseCallback<MegaPayInfoEntity>
     */
    @Override
    public void startToPay(int channel, String orderId, MegaResponseCallback<MegaPayInfoEntity> callback) {

        OrderApi orderApi = null;
        orderApi.payOrder(channel, orderId, new ApiCallback2<MegaPayInfoResponse>() {
            @Override
            public void done(MegaPayInfoResponse data, MegaException e) {
                if (CloudErrorHandler.handleNormalError(data, e, getErrorCodes(PayManager.this), callback)) {
                    return;
                }
                // The payment info for the chosen channel is forwarded as received, with no local
                // check of its contents.
                callback.done(data.data, null);
            }
        });
    }

    /**
     * 单例模式
     */
    public static MegaPayManager getInstance() {
        return PayManager.PayManagerHolder.getInstance();
    }

    /**
     * The nested holder creates one PayManager when the holder class is initialised, and
     * getInstance returns that object each time.
     */
    public static class PayManagerHolder {
        private static PayManager instance = new PayManager();

        private PayManagerHolder() {
        }

        public static PayManager getInstance() {
            return instance;
        }
    }
}
