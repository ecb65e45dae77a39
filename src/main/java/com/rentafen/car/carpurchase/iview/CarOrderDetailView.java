/*
 * View contract extending BaseDetailView that receives the refund-cancel result, with a payload
 * only on success.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

public interface CarOrderDetailView extends BaseDetailView {


    void onRefundCancelFail();

    void onRefundCancelSuccess(Object obj);
}
