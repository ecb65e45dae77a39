package com.rentafen.car.carpurchase.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;

/**
 * View of the user's car order list (MyCarOrderListActivity): the pages of orders, and what
 * paying, refund cancelling and pay closing an order hand back.
 */
public interface OrderListView extends BaseListRAMView {

    /** The list asks for its orders again. */
    void onLoadDataRequest();

    /** Data the chosen pay channel needs to start paying (WeChat prepay fields or an Alipay payId). */
    void onPayResult(Object result);

    /** An order of the list was paid. */
    void onPaySuccessNotify();

    /** The refund of the order at position was cancelled; resultData is the server's answer. */
    void onOrderRefresh(Object resultData, int position);

    /** The pay session of an order was closed. */
    void onCloseOrderPaySuccess(Object result);
}
