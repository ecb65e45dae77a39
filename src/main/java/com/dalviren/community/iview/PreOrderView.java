/*
 * Order view on the detail contract covering the whole order flow: address changes, creating
 * cash-prize or zero-buy orders, price and prize info, after-sale entrance state, cancelling,
 * loading an order by id and confirming receipt.
 */
package com.dalviren.community.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.AddressBean;
import com.dalviren.community.bean.OrderBean;
import com.dalviren.community.bean.OrderPriceBean;
import com.dalviren.community.bean.ProductPrizeData;
import com.dalviren.community.bean.ShowEntranceBean;

public interface PreOrderView extends BaseDetailView {

    void onAddressChange(AddressBean addressBean);

    /**
     * Receives the creation result as an untyped Object; the zero-buy callback below does the
     * same.
     */
    void onCreateCashPrizeOrderSuccess(Object code);

    void onCreateZeroBuyOrderSuccess(Object code);

    void onCheckProductActivityTypeSuccess();

    /**
     * 能否显示取消订单按钮，是否显示售后按钮，能否操作收货按钮
     *
     * @param bean data
     */
    void onShowAfterSaleBanner(OrderBean bean, ShowEntranceBean showEntranceBean);

    void onOrderAmountGet(OrderPriceBean bean);

    void onGetProductPrizeInfo(ProductPrizeData data);

    void onCancelOrderSuccess(Object data);

    /**
     * Delivers the order loaded by id, as a separate event from the after-sale banner callback.
     */
    void onGetOrderByIdSuccess(OrderBean bean);

    void onConfirmReceiptSuccess();
}
