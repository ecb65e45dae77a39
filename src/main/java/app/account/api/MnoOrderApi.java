/*
 * Calls the MNO endpoints on the sync host: card status by iccid, the goods list, goods details,
 * order creation, and reporting a payment state. Each method fills a map and passes it to
 * HttpRequestExecutor.Builder with a method, path and request id of its own, then executes; the
 * response goes to the ApiCallback2. GET calls give the map to setHeaders, and POST calls give it
 * to addParams. The methods are independent and share no state beyond the constant ids.
 */
package app.account.api;

import app.http.HttpRequestExecutor;
import app.network.api.ApiCall;
import app.network.rx.ApiCallback2;
import app.remote.api.ApiHosts;

import com.pribenia.megasdk.entity.http.response.order.GoodsListResponse;
import com.pribenia.megasdk.entity.http.response.order.MnoCardStatusResponse;
import com.pribenia.megasdk.entity.http.response.order.MnoGoodsInfoResponse;
import com.pribenia.megasdk.entity.http.response.order.MnoOrderResponse;
import com.pribenia.megasdk.entity.http.response.order.PayResultResponse;

import java.util.HashMap;
import java.util.Map;

public class MnoOrderApi {
    /**
     * There is one id per endpoint, each passed to enqueue with the callback.
     */
    private static final String mnoCardStatusRequestId = "MNO_CARD_STATUS_REQUEST_ID";
    private static final String getMnoGoodsListRequestId = "GET_MNO_GOODS_LIST_REQUEST_ID";
    private static final String getMnoGoodsInfoRequestId = "GET_MNO_GOODS_INFO_REQUEST_ID";
    private static final String createMnoOrderRequestId = "CREATE_MNO_ORDER_REQUEST_ID";
    private static final String reportMnoOrderStateRequestId = "REPORT_MNO_ORDER_STATE_REQUEST_ID";

    //获取卡的状态
    public static void getMnoCardStatus(String iccid, ApiCallback2<MnoCardStatusResponse> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("iccid", iccid);
        new HttpRequestExecutor.Builder<MnoCardStatusResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/mno/mc/basic")
                .setHeaders(header)
                .enqueue(mnoCardStatusRequestId, callback)
                .execute();
    }

    //获取商品列表
    public static void getMnoGoodsList(String goods_type, int offset, int count, ApiCallback2<GoodsListResponse> callback) {
        // The map is raw, so offset and count go in as boxed Integers, not as the strings used in
        // the typed maps.
        Map header = new HashMap<>();
        header.put("goods_type", goods_type);
        // goods_type, offset and count are always sent; no sentinel value is skipped.
        header.put("offset", offset);
        header.put("count", count);
        new HttpRequestExecutor.Builder<GoodsListResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/mno/goods/list")
                .setHeaders(header)
                .enqueue(getMnoGoodsListRequestId, callback)
                .execute();
    }

    //获取商品详情
    public static void getMnoGoodsInfo(int goods_id, ApiCallback2<MnoGoodsInfoResponse> callback) {
        Map header = new HashMap<>();
        // goods_id is likewise stored as an Integer value.
        header.put("goods_id", goods_id);
        new HttpRequestExecutor.Builder<MnoGoodsInfoResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/mno/goods/info")
                .setHeaders(header)
                .enqueue(getMnoGoodsInfoRequestId, callback)
                .execute();
    }

    //创建订单
    public static void createMnoOrder(int goodId,
                                      int goodsAmount,
                                      int salesPrice,
                                      String vehicleId,
                                      String vehicleIccid,
                                      String vehicleName, ApiCallback2<MnoOrderResponse> callback) {
        Map header = new HashMap<>();
        // Ids, amount and price go in as Integers and the vehicle fields as strings; all six are
        // always sent.
        header.put("goods_id", goodId);
        header.put("goods_amount", goodsAmount);
        header.put("sales_price", salesPrice);
        header.put("vehicle_id", vehicleId);
        header.put("iccid", vehicleIccid);
        header.put("vehicle_name", vehicleName);
        // This is a POST, so the map goes through addParams rather than setHeaders.
        new HttpRequestExecutor.Builder<MnoOrderResponse>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/mno/order/create")
                .addParams(header)
                .enqueue(createMnoOrderRequestId, callback)
                .execute();
    }


    //上报订单支付状态
    public static void reportMnoOrderState(String seller_order_no, String pay_order_no, String pay_state, ApiCallback2<PayResultResponse> callback) {
        Map<String, String> header = new HashMap<>();
        // All three values are passed through as given, with no checks.
        header.put("seller_order_no", seller_order_no);
        header.put("pay_order_no", pay_order_no);
        header.put("pay_state", pay_state);
        // The path lies under /api/1/in/, unlike the other MNO paths in this class.
        new HttpRequestExecutor.Builder<PayResultResponse>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/in/mno/order/state/callback")
                .addParams(header)
                .enqueue(reportMnoOrderStateRequestId, callback)
                .execute();
    }
}
