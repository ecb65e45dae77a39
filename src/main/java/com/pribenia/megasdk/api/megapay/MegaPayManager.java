/*
 * Declares asynchronous order and payment calls that are linked by an order number string. Every
 * call except closeOrder returns a pay entity; closeOrder reports through MegaNormalCallback.
 * startToPay takes the channel as an int, like MegaPayInfoEntity.channel and its PAY_CHANNEL
 * constants. getOrderList filters by goods type and order state and pages by an int page number.
 */
package com.pribenia.megasdk.api.megapay;

import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.megapay.entity.MegaPayInfoEntity;
import com.pribenia.megasdk.api.megapay.entity.MegaPayOrderInfoEntity;
import com.pribenia.megasdk.api.megapay.entity.OrderListEntity;
import com.pribenia.megasdk.api.megapay.entity.PayStateEntity;

public interface MegaPayManager {

    /**
     * 获取订单信息
     */
    void getOrderInfo(String orderNo, MegaResponseCallback<MegaPayOrderInfoEntity> callback);

    /**
     * 用户开始支付
     */
    void startToPay(int channel, String orderNo, MegaResponseCallback<MegaPayInfoEntity> callback);

    /**
     * 获取订单状态
     */
    void getOrderState(String orderNo, MegaResponseCallback<PayStateEntity> callback);

    /**
     * 关闭订单
     */
    void closeOrder(String orderNo, MegaNormalCallback callback);

    /**
     * 获取订单列表
     */
    void getOrderList(String goodsType, int orderState, int page, MegaResponseCallback<OrderListEntity> callback);
}
