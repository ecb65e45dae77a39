package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;

/** The user's mall orders; paying one hands back the pay channel's order data. */
public interface OrderListView extends BaseListRAMView {
    /** Data the chosen pay channel needs to start paying (WeChat prepay fields or an Alipay payId). */
    void onPayInfo(Object obj);

    void onDataChanged(Object data);
}
