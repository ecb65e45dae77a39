/*
 * View contract extending BaseDetailView that receives the refund reason list as PickerBean items.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.PickerBean;

import java.util.List;

public interface CarDrawbackView extends BaseDetailView {

    void onRefundReasonListSuccess(List<PickerBean> data);

}
