/*
 * Wraps the payment order endpoints on the sync host: listing orders, fetching one, querying its
 * payment state, paying it and closing it. Each method puts its parameters into a map, sets
 * method, host tag and path on an HttpRequestExecutor builder, and enqueues it with the caller's
 * callback before execute, so results arrive asynchronously. No state is shared apart from the
 * static request id strings.
 */
package app.account.api;

import android.text.TextUtils;

import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.entity.http.response.megapay.MegaPayInfoResponse;
import com.pribenia.megasdk.entity.http.response.megapay.MegaPayOrderListResponse;
import com.pribenia.megasdk.entity.http.response.megapay.MegaPayOrderResponse;
import com.pribenia.megasdk.entity.http.response.order.PayStateResponse;

import java.util.HashMap;
import java.util.Map;

import app.remote.api.ApiHosts;
import app.http.HttpRequestExecutor;
import app.network.api.ApiCall;
import app.network.rx.ApiCallback2;

public class OrderApi {

    /**
     * Ids handed to enqueue to tag each queued request.
     */
    private static final String orderInfoRequestId = "GET_ORDER_INFO_REQUEST_ID";
    private static final String orderStateRequestId = "GET_ORDER_STATE_REQUEST_ID";
    private static final String orderListRequestId = "GET_ORDER_LIST_REQUEST_ID";

    private static final String createMnoOrderRequestId = "CREATE_MNO_ORDER_REQUEST_ID";
    private static final String closeOrderRequestId = "CLOSE_ORDER_REQUEST_ID";

    /**
     * Fetches a page of the account's orders, where offset is the starting position and count is
     * the page size. A null or empty state leaves the state key out, so no state filter is sent.
     */
    public static void getOrderList(String state, int offset, int count, final ApiCallback2<MegaPayOrderListResponse> megaHttpCallback) {
        Map<String, Object> data = new HashMap<>();
        if (!TextUtils.isEmpty(state)) {
            data.put("state", state);
        }
        // The ints are autoboxed into the map, which is why it is typed Map<String, Object> rather
        // than Map<String, String> as in the other GET calls.
        data.put("offset", offset);
        data.put("count", count);
        new HttpRequestExecutor.Builder<MegaPayOrderListResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/pay/order/list/by_account")
                .setHeaders(data)
                .enqueue(OrderApi.orderStateRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * Looks up one order by its number with a GET, passing order_no through setHeaders in the same
     * way as getOrderList.
     */
    public static void getOrderInfo(String orderNo, final ApiCallback2<MegaPayOrderResponse> megaHttpCallback) {
        Map<String, String> body = new HashMap<>();
        body.put("order_no", orderNo);
        new HttpRequestExecutor.Builder<MegaPayOrderResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/pay/order/info")
                .setHeaders(body)
                .enqueue(OrderApi.orderInfoRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * Asks the server for the payment state of one order and delivers it as a PayStateResponse.
     */
    public static void getOrderState(String orderNo, final ApiCallback2<PayStateResponse> megaHttpCallback) {
        Map<String, String> body = new HashMap<>();
        body.put("order_no", orderNo);
        new HttpRequestExecutor.Builder<PayStateResponse>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/pay/order/state")
                .addParams(body)   // 这里请求接口使用post类型接口，但是还是使用addParam的方式传递参数
                .enqueue(OrderApi.orderStateRequestId, megaHttpCallback)
                .execute();
    }


    /**
     * Requests payment for an existing order through the given channel. The int channel code is
     * sent unchanged next to order_no, and the reply carries the pay information as a
     * MegaPayInfoResponse.
     */
    public static void payOrder(int channel, String orderNo, final ApiCallback2<MegaPayInfoResponse> megaHttpCallback) {
        Map<String, Object> body = new HashMap<>();
        body.put("channel", channel);
        body.put("order_no", orderNo);
        new HttpRequestExecutor.Builder<MegaPayInfoResponse>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/pay/order/pay")
                .addParams(body)
                .enqueue(OrderApi.orderListRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * Closes an order by its number. The callback receives only a BaseResponse, with no
     * order-specific payload.
     */
    public static void closeOrder(String orderNo, final ApiCallback2<BaseResponse> megaHttpCallback) {
        Map<String, String> body = new HashMap<>();
        body.put("order_no", orderNo);
        new HttpRequestExecutor.Builder<BaseResponse>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/pay/order/close")
                .addParams(body)   // 这里请求接口使用post类型接口，但是还是使用addParam的方式传递参数
                .enqueue(OrderApi.closeOrderRequestId, megaHttpCallback)
                .execute();
    }



}
